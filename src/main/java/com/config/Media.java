package com.config;

import android.content.Context;
import android.media.MediaActionSound;

/**
 * The shutter sound played when a photo is taken.
 */
public class Media {
    private final MediaActionSound sound = new MediaActionSound();

    public Media(Context context) {
        // Loading ahead means the first play does not wait for the sound to load.
        sound.load(MediaActionSound.SHUTTER_CLICK);
    }

    public void playShutter() {
        sound.play(MediaActionSound.SHUTTER_CLICK);
    }
}
