/*
 * Adapts an audio config to the base encoder, passing its codec name up and building the format
 * from it.
 */
package com.MinoMex.mjpegviews.mediautils;

import android.media.MediaFormat;

class AudioEncoder extends BaseEncoder {
    private final AudioEncodeConfig mConfig;

    AudioEncoder(AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }
}
