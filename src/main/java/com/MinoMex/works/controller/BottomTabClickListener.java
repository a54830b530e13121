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
     * The record button's type, TYPE_RECORD or TYPE_PHOTO of WorkBottomTabView.
     */
    void recordLongClick(String type);
}
