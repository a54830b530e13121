/*
 * Video encoder settings turned into a MediaFormat; the codec itself is chosen by codecName.
 */
package com.MinoMex.mjpegviews.mediautils;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

public class VideoEncodeConfig {
    final int width;
    final int height;
    final int bitrate;
    final int framerate;
    final String codecName;
    final String mimeType;

    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, String codecName, String mimeType) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.codecName = codecName;
        this.mimeType = mimeType;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // The input is declared as YUV420 semi-planar, so frames given to the encoder must use
        // that layout.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // A key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        return format;
    }
}
