/*
 * Renders a string into a bitmap for use as an overlay. The text is measured, drawn onto a canvas
 * sized to fit it, and the result is rotated into a new bitmap.
 */
package com.MinoMex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

public class BitmapUtils {
    /**
     * Draws text of the given size (sp) in the foreground colour on the background colour, turned
     * by the given degrees.
     */
    public static Bitmap makeFpsOverlay(Context context, String text, int textSize, int rotate, int background, int foreground) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        paint.setColor(foreground);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Both sizes are rounded up and kept at least 1, because createBitmap rejects a zero size;
        // an empty text measures 0 and would otherwise fail.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        // The baseline sits at -ascent (ascent is negative), so the tallest glyphs touch the top
        // edge and descenders fit within the height below.
        canvas.drawText(text, 0, -metrics.ascent, paint);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // Rotating through a matrix yields a bitmap the size of the turned rectangle's bounds; at
        // 90 degrees width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
