/*
 * Draws a horizontal slider: a track across the whole view with a filled segment from the left end
 * to the knob position centerX, and reports the knob position as a fraction of the view width. A
 * touch move updates centerX and posts a message to myHandler. The handler then computes the
 * two-decimal fraction, notifies adjustScrollCallback if the fraction changed, and invalidates.
 * Lifting the finger notifies with isUp true even when the fraction is unchanged. setPosition
 * moves the knob from code without notifying. Until a position is known, onDraw seeds centerX from
 * the light value stored through HawkUtil for the view's type attribute.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tornelio.plugin.R;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

import java.math.BigDecimal;

public class AdjustLineView extends View implements View.OnTouchListener {
    private String TAG = "AdjustLineView";
    private boolean isScrolling = false;
    /**
     * dp2px can be used in field initializers because the View constructor has already set the
     * context before the fields are initialized.
     */
    private final int LL_IMAGE_HEIGHT = dp2px(21);
    private final int BOTTOM_MARGIN = dp2px(10);
    private final int MARGIN = dp2px(10);
    private final int MARGIN_CENTER = dp2px(10);
    private final int TEXT_SIZE_NUMBER = 10;
    private final int ITEM_NUMBER = 11;
    /**
     * Half the 21 dp bar thickness, truncated by integer division; at density 3 this is 63 / 2 =
     * 31 px. The knob is kept within radius and width - radius.
     */
    private final int radius = dp2px(21) / 2;
    /**
     * Set from styled attribute index 0, and only backLight or cameraLight selects a stored light.
     * The one-argument constructor leaves it empty, and a missing attribute gives null; both fall
     * through to the default in onDraw.
     */
    private String type = "";
    private String TYPE_BACK_LIGHT = "backLight";
    private String TYPE_CAMERA_LIGHT = "cameraLight";
    public AdjustScrollCallback adjustScrollCallback;
    Context context;
    float width;
    float height;
    float bottom;
    /**
     * Only valid during onDraw, which stores it here for the drawing helpers.
     */
    Canvas canvas;
    private boolean isClicked;


    public AdjustLineView(Context context) {
        super(context);
        this.context = context;
        setOnTouchListener(this);
    }

    public AdjustLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.AdjustLineView);
        type = ta.getString(0);
        ta.recycle();
        setOnTouchListener(this);
    }

    public AdjustLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.AdjustLineView, defStyle, 0);
        type = ta.getString(0);
        ta.recycle();
        setOnTouchListener(this);
    }

    /**
     * The last x that triggered a refresh; moves of less than 2 px from it are ignored.
     */
    float lastX = radius;
    /**
     * The last fraction computed; -1 can never equal a computed fraction, so the first calculation
     * always counts as a change.
     */
    float lastScrollItem = -1;
    int itemWidth = -1;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action, DOWN included, keeps the later MOVE and UP events
        // coming to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                centerX = event.getX();
                centerY = event.getY();
                // Both ends are clamped, so the knob stays on the bar.
                if (centerX >= width - radius) {
                    centerX = width - radius;
                }
                if (centerX < radius) {
                    centerX = radius;
                }
                if (Math.abs(lastX - centerX) < 2f) {
                    break;
                }
                // Notifying refresh: the handler reports the new fraction and then redraws.
                refreshUI(1);
                lastX = centerX;
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "ACTION_UP " + " " + isScrolling + "结束滑动");
                // Passes isUp true, so the callback fires once more even if the fraction has not
                // changed.
                calculatePort(true, true);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Turns centerX into a fraction of width. If it differs from lastScrollItem or the finger has
     * lifted, the fraction is recorded and, when isNotify is set, sent to the callback. Example:
     * width 400 and centerX 300 give 0.75.
     */
    private void calculatePort(boolean isUp, boolean isNotify) {
        float floatValue = between0_1(centerX, width);
        if (lastScrollItem != floatValue || isUp) {
            if (adjustScrollCallback != null && isNotify)
                adjustScrollCallback.scrollCallBack(floatValue, isUp);
            lastScrollItem = floatValue;
        }
    }

    Paint paintNumber;
    Paint paintTopConent;
    Paint paintLine;
    Paint paintBackLine;


    /**
     * Runs on the Looper of the thread that built the view. arg1 0 recalculates silently, any
     * other value notifies, and both cases redraw.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                calculatePort(false, false);
            } else {
                calculatePort(false, true);
            }
            invalidate();
            super.handleMessage(msg);
        }

    };

    private void refreshUI(int from) {
        // arg1 carries the from value: 0 for setPosition, 1 for drag moves.
        Message message = new Message();
        message.arg1 = from;
        myHandler.sendMessage(message);
    }

    float centerX = 0;
    float centerY;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // Width and height are read on every draw, so touch handling uses the size from the latest
        // draw.
        width = getWidth();
        height = getHeight();

        // A centerX below radius, the initial 0 before any drag or position, is replaced by the
        // stored light fraction times width. Example: 0.75 × 400 = 300.
        if (centerX < radius) {
            if (TYPE_BACK_LIGHT.equals(type)) {
                centerX = HawkUtil.getBackLight() * width;
            } else if (TYPE_CAMERA_LIGHT.equals(type)) {
                centerX = HawkUtil.getCameraLight() * width;
            } else {
                centerX = radius;
            }
        }

        // The track is drawn first and the fill over it. Both use a 21 dp round-capped stroke
        // centred radius + BOTTOM_MARGIN above the bottom edge, so the caps reach about radius
        // past each end and the track spans the whole width.
        drawBackLine();

        drawLine();
    }

    int top = 0;
    private String textContent = "0";

    private void printTextContent() {
        if (paintNumber == null) {
            paintNumber = new Paint();
            paintNumber.setAntiAlias(true);
            paintNumber.setColor(Color.WHITE);
            paintNumber.setStrokeWidth(3);
            int textSize = sp2px(getContext(), 10);
            paintNumber.setTextSize(textSize);
        }
        Paint.FontMetricsInt fontMetrics = paintNumber.getFontMetricsInt();
        int baseline = (int) (height + top + fontMetrics.bottom - fontMetrics.top) / 2;
        int standY = (int) ((height) - (LL_IMAGE_HEIGHT + MARGIN + BOTTOM_MARGIN) - (fontMetrics.bottom - fontMetrics.top));
        paintNumber.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(textContent, centerX, standY, paintNumber);
        int stand = (int) ((height) - (LL_IMAGE_HEIGHT + BOTTOM_MARGIN + MARGIN + MARGIN_CENTER + dp2px(10)) - (fontMetrics.bottom - fontMetrics.top));
        canvas.drawText("标准" , centerX, stand, paintNumber);
    }

    private void printGrayContent() {
        if (paintTopConent == null) {
            paintTopConent = new Paint();
            paintTopConent.setAntiAlias(true);
            paintTopConent.setColor(Color.parseColor("#4c4e5e"));
            paintTopConent.setStrokeWidth(3);
            int textSize = sp2px(getContext(), 10);
            paintTopConent.setTextSize(textSize);
        }
        Paint.FontMetricsInt fontMetrics = paintTopConent.getFontMetricsInt();
        int baseline = (int) (height + top + fontMetrics.bottom - fontMetrics.top) / 2;
        int textY = (int) ((height) - (LL_IMAGE_HEIGHT + BOTTOM_MARGIN + MARGIN) - (fontMetrics.bottom - fontMetrics.top));
        paintTopConent.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(0+"" , dp2px(10), textY, paintTopConent);
        canvas.drawText("10", (int) (width - dp2px(10)), textY, paintTopConent);
    }


    private void drawLine() {
        int startX = radius;
        float startY = height - radius - BOTTOM_MARGIN;
        float endX = centerX;
        float endY = height - radius - BOTTOM_MARGIN;

        if (paintLine == null) {
            paintLine = new Paint();
            paintLine.setAntiAlias(true);
            paintLine.setStrokeWidth(dp2px(21));
            paintLine.setStrokeCap(Paint.Cap.ROUND);
            paintLine.setColor(Color.parseColor("#3EC4B3"));
        }
        // The fill ends at centerX; when centerX equals radius, only its round cap shows, as a
        // circle.
        canvas.drawLine(startX, startY, endX, endY, paintLine);

    }

    private void drawBackLine() {
        int startX = radius;
        float startY = height - radius - BOTTOM_MARGIN;
        float endX = width - radius;
        float endY = height - radius - BOTTOM_MARGIN;

        if (paintBackLine == null) {
            paintBackLine = new Paint();
            paintBackLine.setAntiAlias(true);
            paintBackLine.setStrokeWidth(dp2px(21));
           paintBackLine.setStrokeCap(Paint.Cap.ROUND);
            paintBackLine.setColor(Color.parseColor("#2d345d"));
        }
        canvas.drawLine(startX, startY, endX, endY, paintBackLine);

    }



    public static int Sp2Px(Context context, int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel by adding 0.5, unlike dp2px, which truncates.
        return (int) (spValue * fontScale + 0.5f);
    }

    // Ratio of x to width, rounded half-up to two decimals
    private float between0_1(float x, float width) {
        // Width must be nonzero, because x / 0 is infinite or NaN and new BigDecimal rejects those
        // with NumberFormatException. Example: 123 / 400 = 0.3075 rounds to 0.31. With the clamp,
        // radius 31 and width 400 limit results to 0.08 through 0.92.
        BigDecimal bd = new BigDecimal(x / width);
        return (bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }


    private int dp2px(int dpValue) {
        // Truncates toward zero; for example, 21 dp at density 2.625 gives 55 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dpValue);
    }


    public void setAdjustScrollCallback(AdjustScrollCallback adjustScrollCallback) {
        this.adjustScrollCallback = adjustScrollCallback;
    }

    public void setPosition(float position) {
        // Before the first onDraw, width is 0, so centerX becomes 0 and onDraw then falls back to
        // the stored value; there is no width yet to compute a fraction from.
        centerX = width * position;
        if (width == 0) {
            return;
        }
        // Only the upper end is clamped here; a value below radius is replaced in onDraw.
        if (centerX > width - radius) {
            centerX = width - radius;
        }
        // Silent refresh: lastScrollItem is updated but the callback is not called.
        refreshUI(0);
    }


    public interface AdjustScrollCallback {
        void scrollCallBack(float position, boolean isUp);
    }

}
