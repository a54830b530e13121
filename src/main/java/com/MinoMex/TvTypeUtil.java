package com.MinoMex;

import android.content.res.Configuration;

/**
 * Decides whether labels are plain text views or bitmaps drawn turned by 90 degrees.
 */
public class TvTypeUtil {
    /**
     * Labels stand as text unless the screen is landscape, where the mode strip runs vertically
     * and they are drawn turned.
     */
    public static boolean isTvType(int orientation, String language) {
        // Portrait and undefined orientations both count as text; only landscape returns false.
        return orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
