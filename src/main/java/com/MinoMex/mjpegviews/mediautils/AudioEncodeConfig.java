/*
 * Holds the settings for one audio encoder and turns them into a MediaFormat. The fields are
 * package-visible so code in this package can read them directly.
 */
package com.MinoMex.mjpegviews.mediautils;

import android.media.MediaFormat;

public class AudioEncodeConfig {
    final String codecName;
    final String mimeType;
    final int bitRate;
    final int sampleRate;
    final int channelCount;

    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    MediaFormat toFormat() {
        // Only mime type, sample rate, channel count and bit rate go into the format; codecName is
        // not part of it.
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}
