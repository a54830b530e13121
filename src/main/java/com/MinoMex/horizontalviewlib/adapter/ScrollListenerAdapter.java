/*
 * Wraps a HorizontalView.ScrollListener so that it can be registered where a
 * ScrollStateChangeListener is expected. Only onScroll is forwarded, with its arguments unchanged,
 * and the start and end events are dropped. Two adapters count as equal when their wrapped
 * listeners are equal, so a fresh wrapper around the same listener matches one already registered.
 */
package com.MinoMex.horizontalviewlib.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.MinoMex.works.ui.HorizontalView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements HorizontalView.ScrollStateChangeListener<T>{
    private HorizontalView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(HorizontalView.ScrollListener<T> adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void onScroll(float direction, int currentViewPosition, int scrollPosition, T holder, T target) {
        adaptee.onScroll(direction,  currentViewPosition,  scrollPosition, holder, target);
    }

    @Override
    public void onScrollStart(T holder, int currentHolderPosition) {

    }

    @Override
    public void onScrollEnd(T holder, int currentHolderPosition) {

    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ScrollListenerAdapter) {
            return adaptee.equals(((ScrollListenerAdapter) obj).adaptee);
        }
        // The class has no superclass, so any other type falls back to Object's identity
        // comparison.
        return super.equals(obj);
    }
}
