package com.MinoMex.works.controller;

/**
 * Actions fired by the bottom tab buttons.
 */
public interface BottomTabClickListener {
    void openMusic();

    void toProductPhotos();

    void tweezerChange();

    void potraitLandscapChange();

    void takePhoto();

    void record();

    /**
     * The long-press duration arrives as a String, not a number.
     */
    void recordLongClick(String longTime);
}
