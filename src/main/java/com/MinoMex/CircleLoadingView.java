/*
 * Draws progress as a ring in place of MyProgressView's bar. It reuses the parent's clamped 0..100
 * value, and setProgress still triggers the redraw; onDraw does not call super, so the bar is not
 * drawn.
 */
package com.MinoMex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A ring filled clockwise to a progress of 0..100, with the percentage in its middle.
 */
public class CircleLoadingView extends MyProgressView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the ring is inset by a full stroke so its
        // thick edge stays inside the view; a 200x200 view gives stroke 20 and ring bounds
        // 20..180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // The sweep starts at -90 degrees (twelve o'clock) and covers 3.6 degrees per percent, so
        // 25 gives 90 degrees.
        canvas.drawArc(ring, -90, 360 * getProgress() / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(stroke * 3);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is three strokes tall and centred horizontally; its baseline is moved one
        // stroke below the centre so the digits sit near the middle.
        canvas.drawText(getProgress() + "%", getWidth() / 2f, getHeight() / 2f + stroke, paint);
    }
}
