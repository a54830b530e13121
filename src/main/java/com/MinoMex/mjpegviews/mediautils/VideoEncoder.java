package com.MinoMex.mjpegviews.mediautils;

import android.media.MediaFormat;

/**
 * Video encoder fed with YUV buffers (no input Surface).
 */
class VideoEncoder extends BaseEncoder {
    private final VideoEncodeConfig mConfig;

    VideoEncoder(VideoEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        // A fresh format on each prepare, always built from the config fixed at construction.
        return mConfig.toFormat();
    }
}
