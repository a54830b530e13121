/*
 * Maps the app's language codes to Locales. getSupportLanguage checks the map first, then the two
 * codes handled in code, and returns the system's preferred locale for anything else. Lookups are
 * exact and case-sensitive, so "zh-rCN" misses the "zh-rcn" key and gets the system locale.
 */
package com.tornelio.plugin.questionSuper.bean;

import android.os.Build;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SupportLanguageUtil {

    /**
     * 这里保存的是应用已经支持的语言列表。
     */
    private static Map<String, Locale> mSupportLanguages = new HashMap<String, Locale>(8){{
        put("en", Locale.ENGLISH);
        put("zh-rcn", Locale.SIMPLIFIED_CHINESE);
        put("fr",Locale.FRANCE);
        put("de-rde", Locale.GERMANY);
        put("zh-rtw",Locale.TRADITIONAL_CHINESE);
        put("ja-rjp",Locale.JAPAN);
        put("ko",Locale.KOREAN);

    }};

    /**
     * 判断指定语言是否是支持的语言
     */
    public static boolean isSupportLanguage(String language){
        return mSupportLanguages.containsKey(language);
    }

    /**
     * 获取支持的语言
     */
    public static Locale getSupportLanguage(String language){
        if(isSupportLanguage(language)){
            return mSupportLanguages.get(language);
        }else{
            // "ru" and "zh-rHK" are handled outside the map; a null language gets the system one.
            if ("ru".equals(language)){
                // Locale lowercases the language and uppercases the country, so this yields ru_RU
                // and the next branch gives zh_HK.
                return new Locale("RU","ru","");
            }
            if ("zh-rHK".equals(language)){
                return new Locale("ZH","hk","");
            }

            // 不支持的语言使用系统偏好语言
            return getSystemPreferredLanguage();

        }
    }

    /**
     * 获取系统偏好语言（目前是首选语言）
     */
    public static Locale getSystemPreferredLanguage(){
        // 方法要求 Android N 以上，做个兼容
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // On N and later, the first entry of the user's locale list is used.
            return LocaleList.getDefault().get(0);
        }else{
            return Locale.getDefault();
        }
    }

}
