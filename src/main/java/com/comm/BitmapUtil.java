/*
 * Reads an image's size without decoding its pixels and uses that size to load a smaller Bitmap
 * from a file path. decodeSampledBitmapFromFile decodes only the bounds first. It passes the
 * filled Options to calculateInSampleSize, then decodes again with the chosen factor. The same
 * Options object carries the raw width and height from the first pass into the second.
 */
package com.comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * 著重检查图片的宽和高
     *
     * @param path
     */
    public static void checkArgs(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        String imageType = options.outMimeType;
    }

    /**
     * 检测图片如何进行压缩
     *
     * @param options
     * @param reqWidth  想要展示图片的宽。比如给图片控件设定的宽为234dp，则reqWidth为468
     * @param reqHeight 想要展示图片的高。
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int _height = 0;
        int _width = 0;

        // Only an image larger than the target in at least one dimension is subsampled; otherwise
        // the factor stays 1 and the image loads at full size.
        if (height > reqHeight || width > reqWidth) {
            //1. 计算实际与要展示的比例
            //2. 取较小的比例；原因：因为图片的宽高比不固定，如果用较大的比例的那个Size来除，则容易造成显示的时候一宽一高
            _height = Math.round((float) height / (float) reqHeight);
            _width = Math.round((float) width / (float) reqWidth);
            // Example: a 4000x3000 image for a 1000x1000 request gives ratios 3 (height) and 4
            // (width), so the factor is 3.
            inSampleSize = _height < _width ? _height : _width;
        }

        return inSampleSize;
    }

    /**
     * 获取压缩后的图片
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        //options.outHeight,从这可以看到options.outHeight的值其实就是原图的实际高。
        //原图的实际的高和宽
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This flag must be cleared, or the second decode would again fill in only the bounds and
        // return no Bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

}
