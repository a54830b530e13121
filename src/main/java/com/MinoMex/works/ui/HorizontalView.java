package com.MinoMex.works.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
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
    private int slideOnFlingThreshold = Integer.MAX_VALUE;
    private int currentPosition = NO_POSITION;

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalView);
        int orientation = ta.getInt(R.styleable.HorizontalView_dsv_orientation, DSVOrientation.HORIZONTAL.ordinal());
        ta.recycle();
        layoutManager = new LinearLayoutManager(context, orientation == DSVOrientation.HORIZONTAL.ordinal()
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        setItemAnimator(null);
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
        selectAfterLayout(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        selectAfterLayout(position);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? velocityX : velocityY;
        if (slideOnFling && Math.abs(velocity) > slideOnFlingThreshold && currentPosition != NO_POSITION) {
            int next = Math.max(0, Math.min(getAdapter().getItemCount() - 1, currentPosition + (velocity > 0 ? 1 : -1)));
            smoothScrollToPosition(next);
            return true;
        }
        return super.fling(velocityX, velocityY);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        if (state == SCROLL_STATE_DRAGGING && holder != null) {
            for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                listener.onScrollStart(holder, currentPosition);
            }
        } else if (state == SCROLL_STATE_IDLE) {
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
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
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
