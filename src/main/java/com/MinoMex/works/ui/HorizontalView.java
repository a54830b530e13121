/*
 * RecyclerView strip with one LinearLayoutManager, horizontal or vertical from the dsv_orientation
 * attribute, and a LinearSnapHelper that centres the nearest item. currentPosition is the selected
 * item and changes only through select. select is reached after a scroll started in code (posted
 * to run after layout) or when a scroll by hand settles. It notifies scroll-end listeners and then
 * item-changed listeners, and skips repeats of the current position. When enabled and fast enough,
 * a fling is replaced by a one-item step.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tornelio.plugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip that snaps the item nearest its centre and reports which item is current. A tap,
 * swipe or fling moves it; a fling slides one item when faster than the threshold.
 */
public class HorizontalView extends RecyclerView {
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final LinearLayoutManager layoutManager;
    private boolean slideOnFling;
    /**
     * No int velocity exceeds Integer.MAX_VALUE, so stepping on fling stays inactive until a
     * threshold is set, even if it is enabled.
     */
    private int slideOnFlingThreshold = Integer.MAX_VALUE;
    /**
     * Upper limit in ms on how long a smooth scroll takes.
     */
    private int itemTransitionTimeMillis = 150;
    /**
     * NO_POSITION until the first select, so fling stepping and scroll-start notifications wait
     * for a selection.
     */
    private int currentPosition = NO_POSITION;
    /** A swipe or fling by hand, which ends on the item that snaps to the centre. */
    private boolean dragged;

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalView);
        // The enum's ordinal is compared, so the attribute value follows the enum order: 0 is
        // horizontal and anything else is vertical.
        int orientation = ta.getInt(R.styleable.HorizontalView_dsv_orientation, DSVOrientation.HORIZONTAL.ordinal());
        ta.recycle();
        layoutManager = new LinearLayoutManager(context, orientation == DSVOrientation.HORIZONTAL.ordinal()
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        // The snap helper centres the nearest item after a scroll or fling and is later asked
        // which view it snapped.
        snapHelper.attachToRecyclerView(this);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener listener) {
        scrollStateChangeListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Selection waits for one posted message, so the jump has been laid out and a holder for
        // the position can be found.
        selectAfterLayout(position);
    }

    /**
     * Slides the item to the centre within the transition time.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Centres the item instead of just bringing it into view: a box of 0..1000 and a
                // view of 100..300 give 500-200=300.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Never longer than the transition time, and shorter for short distances.
                return Math.min(itemTransitionTimeMillis, super.calculateTimeForScrolling(dx));
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
        // select runs from a posted message, not when the slide ends, so the target becomes
        // current while it moves.
        selectAfterLayout(position);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the velocity along the strip's axis counts.
        int velocity = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? velocityX : velocityY;
        if (slideOnFling && Math.abs(velocity) > slideOnFlingThreshold && currentPosition != NO_POSITION) {
            // Cleared so the idle state that ends this slide does not select again from the snap
            // view; the step has already chosen the target.
            dragged = false;
            // Steps one item in the fling's direction, clamped to the list: at 0 a backward fling
            // stays at 0, and with 10 items at 9 a forward fling stays at 9.
            int next = Math.max(0, Math.min(getAdapter().getItemCount() - 1, currentPosition + (velocity > 0 ? 1 : -1)));
            smoothScrollToPosition(next);
            return true;
        }
        // Otherwise a normal fling, which the snap helper ends on a centred item.
        return super.fling(velocityX, velocityY);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The holder of the item current before this scroll; null if it is off screen or nothing
        // is selected.
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        if (state == SCROLL_STATE_DRAGGING) {
            // Marks the scroll as done by hand; listeners get onScrollStart only when the current
            // holder is on screen.
            dragged = true;
            if (holder != null) {
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    listener.onScrollStart(holder, currentPosition);
                }
            }
        } else if (state == SCROLL_STATE_IDLE && dragged) {
            dragged = false;
            // Once a scroll by hand settles, the item the snap helper centres becomes current; a
            // scroll started in code leaves that to its posted select.
            View snapped = snapHelper.findSnapView(layoutManager);
            if (snapped != null) {
                select(getChildAdapterPosition(snapped));
            }
        }
    }

    private void selectAfterLayout(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                select(position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void select(int position) {
        // Ignores NO_POSITION and repeats, so listeners hear of each change once.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        // The holder may be null if the item is not laid out, and listeners receive it as it is.
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            // Scroll-end listeners are told before item-changed listeners.
            listener.onScrollEnd(holder, position);
        }
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
