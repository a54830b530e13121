/*
 * Applies a language code to a context's resources, and attachBaseContext picks the path by API
 * level. On N and later it returns a new context from createConfigurationContext with the locale
 * set. Below N, applyLanguage rewrites the existing resources' configuration and the same context
 * is returned. SupportLanguageUtil turns the code into a Locale.
 */
package com.tornelio.plugin.questionSuper.bean;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
* @Description 帮助类，支持获取应用内置的语言和设置语言资源
*/
public class LanguageUtil {

    /**
     * 用于改变应用语言。
     */
    public static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = SupportLanguageUtil.getSupportLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
    * @Description 用于在框架中改变应用语言。
    */
    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
            return context;
        }
    }

    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        // An empty or null language uses the system's preferred locale directly. Other codes go
        // through getSupportLanguage, which also falls back to that locale for unknown codes.
        if (TextUtils.isEmpty(language)) {
            locale = SupportLanguageUtil.getSystemPreferredLanguage();
        } else {
            locale = SupportLanguageUtil.getSupportLanguage(language);
        }
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
