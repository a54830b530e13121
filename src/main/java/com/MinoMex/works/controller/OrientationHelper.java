/*
 * Wraps Android's OrientationEventListener and passes raw orientation angles to one registered
 * listener. Events are dropped while Configs.isLocked is true, and also when they arrive within
 * 300 ms of the last accepted one. Nothing is delivered until the inherited enable() has been
 * called.
 */
package com.MinoMex.works.controller;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tornelio.plugin.dataConfig.Configs;

/**
 * 封装OrientationEventListener，只提供有效变化的回调
 */

public class OrientationHelper extends OrientationEventListener {

    private long mLastTime;
    private OnOrientationChangeListener mOnOrientationChangeListener;

    public OrientationHelper(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (Configs.isLocked) return;

        long currentTime = System.currentTimeMillis();
        // Example: if an event is accepted at 1000 ms, events up to 1299 ms are dropped and one at
        // 1300 ms passes. The first event passes because mLastTime starts at 0.
        if (currentTime - mLastTime < 300) return;

        if (mOnOrientationChangeListener != null) {
            mOnOrientationChangeListener.onOrientationChanged(orientation);
        }

        mLastTime = currentTime;
    }

    public interface OnOrientationChangeListener {
        void onOrientationChanged(int orientation);
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        mOnOrientationChangeListener = listener;
    }


}
