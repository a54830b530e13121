/*
 * Displays the latest camera frame. SetBitmap and setRotate may be called from worker threads;
 * they write volatile fields and request a redraw with postInvalidate, and onDraw reads a local
 * copy of the frame. Each colour setter rebuilds one ColorMatrix from all the settings in
 * updateFilter and installs it on the shared paint, so a change keeps the other settings. Zoom is
 * applied on top of fitting the frame inside the view.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.MinoMex.works.bean.GenerateWorkData;

/**
 * Draws the camera's frames, scaled, turned and with the brightness, whitening and filter
 * settings applied. Frames and angles arrive from the stream's worker threads.
 */
public class SurfaceView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Volatile, so a frame set from a stream thread is seen by the UI thread without locking; the
     * bitmap itself is not copied.
     */
    private volatile Bitmap bitmap;
    private volatile float rotate;
    private int current_board_id = -1;
    private int scall = 1;
    private float brightness = 0f;
    private float beautify = 1f;
    private int filterType = GenerateWorkData.TYPE_ADJUST_FILTER_NONE;
    private int crudeType = GenerateWorkData.TYPE_CRUDE_STANDARD;
    /**
     * All three start true, so whitening and the brightness offset apply from the start.
     */
    private boolean softLightChild = true, softLightLover = true, beautifyLover = true;

    public SurfaceView(Context context) {
        super(context);
    }

    public SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        postInvalidate();
    }

    /**
     * A copy of the frame on screen, or null when there is none.
     */
    public Bitmap getBitmap() {
        // Read once into a local, so a concurrent SetBitmap cannot change the frame between the
        // check and the copy.
        Bitmap shown = bitmap;
        // The caller gets its own immutable copy, which later frames do not affect.
        return shown == null || shown.isRecycled() ? null : shown.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void setRotate(float degree) {
        rotate = degree;
        postInvalidate();
    }

    public void setCurrent_board_id(int current_board_id) {
        this.current_board_id = current_board_id;
    }

    /**
     * 1 shows the whole frame (wide angle); higher values zoom in, 6 being the focus view at 1.5x.
     */
    public void setScall(int scall) {
        this.scall = scall;
        postInvalidate();
    }

    public int getScall() {
        return scall;
    }

    public void setBrightNessProgress(float brightness) {
        this.brightness = brightness;
        updateFilter();
    }

    public void setBeautifyProgress(float beautify) {
        this.beautify = beautify;
        updateFilter();
    }

    public void setSelectFilterType(int filterType) {
        this.filterType = filterType;
        updateFilter();
    }

    public void changeCrudeType(int crudeType) {
        this.crudeType = crudeType;
        updateFilter();
    }

    public void setSoftLightWorkChild(boolean show) {
        softLightChild = show;
        updateFilter();
    }

    public void setSoftLightLover(boolean show) {
        softLightLover = show;
        updateFilter();
    }

    public void setBeautifyLover(boolean show) {
        beautifyLover = show;
        updateFilter();
    }

    /**
     * The filter changes the colour balance, whitening scales every channel and soft light shifts
     * it by the brightness. The crude type is kept as the panel's choice.
     */
    private void updateFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Starts from the identity. Gray removes saturation, innovation raises it to 1.6, retro
        // scales red up and blue down, and fresh does the reverse; any other type leaves the
        // colours as they are.
        if (filterType == GenerateWorkData.TYPE_ADJUST_FILTER_GRAY) {
            matrix.setSaturation(0);
        } else if (filterType == GenerateWorkData.TYPE_ADJUST_FILTER_INNOVATION) {
            matrix.setSaturation(1.6f);
        } else if (filterType == GenerateWorkData.TYPE_ADJUST_FILTER_RETRO_STYLE) {
            matrix.setScale(1.15f, 1f, 0.85f, 1f);
        } else if (filterType == GenerateWorkData.TYPE_ADJUST_FILTER_FRESH_STYLE) {
            matrix.setScale(0.9f, 1.05f, 1.15f, 1f);
        }
        if (beautifyLover) {
            ColorMatrix scale = new ColorMatrix();
            // Whitening multiplies red, green and blue by beautify and leaves alpha alone: 1
            // changes nothing, and 1.2 lifts 200 to 240.
            scale.setScale(beautify, beautify, beautify, 1f);
            matrix.postConcat(scale);
        }
        // The offset applies if either soft-light flag is on.
        if (softLightChild || softLightLover) {
            // Brightness is a fraction of full scale: 0.1 adds 25.5 to every colour channel.
            float offset = brightness * 255;
            // postConcat applies this step after the earlier ones, so the offset is added to
            // values that are already filtered and whitened.
            matrix.postConcat(new ColorMatrix(new float[]{
                    1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0}));
        }
        // A new filter each time, installed on the paint used by every later draw.
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = bitmap;
        // Nothing is drawn until a frame arrives, or if the frame was recycled.
        if (frame == null || frame.isRecycled()) {
            return;
        }
        // The fit scale keeps the whole frame inside the view: 1280x720 in a 1080x1920 view gives
        // min(0.84375, 2.667)=0.84375.
        float fit = Math.min((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
        // Each step of scall adds 10% on top of the fit: 1 gives the fitted frame and 6 gives
        // 1.5x.
        float zoom = fit * (1 + (scall - 1) * 0.1f);
        canvas.save();
        // Moving the origin to the centre before rotating and scaling, then drawing the frame
        // centred on it, makes the frame turn and zoom about the view's centre.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(rotate);
        canvas.scale(zoom, zoom);
        canvas.drawBitmap(frame, -frame.getWidth() / 2f, -frame.getHeight() / 2f, paint);
        canvas.restore();
    }
}
