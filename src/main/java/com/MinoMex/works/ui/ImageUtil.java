package com.MinoMex.works.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        // The filter flag smooths the scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Width and height of an image file, read from its header only.
     */
    public static int[] getWidthHeight(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds no pixels are decoded; only the options carry results.
        BitmapFactory.decodeFile(pathName, options);
        // Both are -1 when the file cannot be read as an image.
        return new int[]{options.outWidth, options.outHeight};
    }
}
