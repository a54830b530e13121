/*
 * Declares notifications for visibility, status and ear type, getters for ear status,
 * DisplayMetrics and scroll status, and finishClick.
 */
package com.MinoMex.works.controller;

import android.util.DisplayMetrics;

public interface BottomTabChangeControl {
    void setUiVisible(boolean visible);

    void workTopScrollViewListenner(int status);

    void earChangeListenner(int type);

    boolean getEarStatus();

    DisplayMetrics getScreenMetrics();

    int getTopScrollViewStatus();

    void finishClick();

}
