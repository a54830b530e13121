/*
 * Reads the current theme's primary color and night-mode state, and applies a style to the
 * Activity given to the constructor. loadTheme reads the night-mode bit from the application
 * configuration and records the result in the shared static Configs.isStyleLight. It then calls
 * setTheme on the held Activity.
 */
package com.comm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import com.tornelio.plugin.dataConfig.Configs;

import org.litepal.R;

public class ColorTheme {
    private static final String TAG = "ColorTheme";
    Activity ap;

    //AppCompatActivity，包括androidx.appcompat.app.AppCompatActivity，都是继承Activity
    public ColorTheme(Activity ap) {
        this.ap = ap;
    }

    /**
     * 该方法是获取到主题色，但是还没有将主题色保存到相关地方，用于标题栏的颜色
     *
     * @param context
     * @return
     */
    public int mobileTheme(Context context) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so data holds the final color value rather than a
        // resource reference.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * 获取主题是否为夜间模式
     *
     * @param context
     * @return true：夜间（黑色）模式；false：白色模式；
     */
    public boolean getThemeAttrColor(Context context) {
        Configuration mConfiguration = context.getApplicationContext().getResources().getConfiguration();
        //获取当前的主题是否是黑色系统，true：黑色模式；false：白色模式
        return (mConfiguration.uiMode & Configuration.UI_MODE_NIGHT_YES) != 0;
    }

    public void loadTheme(Context context) {
        // Configs.isStyleLight is static, so any code reading it sees the mode decided here.
        boolean currentTheme = getThemeAttrColor(context);
        if (currentTheme) {//黑色主题
            Configs.isStyleLight = false;
        } else {//白色主题
            Configs.isStyleLight = true;
        }
        if (Configs.isStyleLight) {
            ap.setTheme(com.tornelio.plugin.R.style.light);
        } else {
            ap.setTheme(com.tornelio.plugin.R.style.light);
        }
    }

    /**
     * 作用：表示当前以耳机的方式，从某个界面，打开耳机界面，都显示黑背景颜色
     */
    public void loadEarTheme() {
        ap.setTheme(com.tornelio.plugin.R.style.ear_camera_page);
    }
}
