/*
 * A bar filled left to right to a progress clamped to 0..100. setProgress stores the value and
 * redraws; subclasses read it through getProgress.
 */
package com.MinoMex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to a progress of 0..100.
 */
public class MyProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected: -5 stores 0 and 150 stores 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // Green above 20; red at 20 or below.
        paint.setColor(progress > 20 ? Color.rgb(0x2E, 0x9B, 0x4F) : Color.RED);
        // The fill width is proportional: at 40 on a 300px-wide view it ends at 120px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
