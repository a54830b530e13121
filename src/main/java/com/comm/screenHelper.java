/*
 * Caches screen metrics and offers small layout helpers. getScreenHeight(Activity) reads the
 * default display's metrics into static fields, and the no-argument getters return those fields
 * afterward; until it runs they return zero. The layout helpers require the view's layout params
 * to be LinearLayout params.
 */
package com.comm;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class screenHelper {
    static int screenWidth;
    static int screenHeight;
    static float density;
    static float densityDpi;

    /**
     * Returns the value cached by getScreenHeight(Activity); zero before that call.
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static float getDensityDpi() {
        return densityDpi;
    }

    /**
     * An instance method, unlike the other getters, though it reads the same static field.
     */
    public float getDensity() {
        return density;
    }

    /**
     * 获取屏幕高度宽度
     */
    public static float getScreenHeight(Activity activity) {
        // Fills all four cached fields and returns the density, not the height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
        System.out.println("--xdpi-" + displayMetrics.xdpi);
        System.out.println("--ydpi-" + displayMetrics.ydpi);
        return density;
    }


    public static void setLayoutMargins(Context context, TextView textView, int left, int top, int bottom) {
        // The cast throws ClassCastException when the params are not LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Margins are given in dp and converted; the right margin is always set to 0.
        layoutParams.setMargins(dip2px(context, left), dip2px(context, top), 0, dip2px(context, bottom));
        textView.setLayoutParams(layoutParams);
    }

    public static void setViewWidth(View view, int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Width is applied as pixels exactly as given, with no dp conversion.
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.625
        // gives 26.25 + 0.5, so 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
