package com.MinoMex;

import android.content.res.Resources;

/**
 * String and size helpers that need no Context.
 */
public class StringUtil {
    /**
     * Converts dp to pixels with the system display density.
     */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static boolean isEmpty(String str) {
        // A string of only whitespace counts as empty, the same as null.
        return str == null || str.trim().length() == 0;
    }
}
