/*
 * Base for encoders in this package: a subclass supplies the MediaFormat, and prepare creates the
 * codec by name, configures it as an encoder and starts it. prepare must run before getEncoder,
 * getOutputBuffer or releaseOutputBuffer, because the codec field is null until then and again
 * after release. stop and release do nothing on an unprepared encoder.
 */
package com.MinoMex.mjpegviews.mediautils;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Wraps one MediaCodec encoder, made by codec name and configured from createMediaFormat().
 */
abstract class BaseEncoder implements Encoder {
    private final String mCodecName;
    private MediaCodec mEncoder;
    private Encoder.Callback mCallback;

    BaseEncoder(String codecName) {
        mCodecName = codecName;
    }

    protected abstract MediaFormat createMediaFormat();

    MediaCodec getEncoder() {
        return mEncoder;
    }

    @Override
    public void setCallback(Encoder.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void prepare() throws IOException {
        mEncoder = MediaCodec.createByCodecName(mCodecName);
        // No surface or crypto is given, so input has to reach the codec through its own buffers.
        mEncoder.configure(createMediaFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mEncoder.start();
    }

    @Override
    public void stop() {
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            // Clearing the field makes a second release do nothing; after it, buffer calls end in
            // a NullPointerException.
            mEncoder = null;
        }
    }

    void releaseOutputBuffer(int index) {
        // Passing false returns the buffer without rendering, since encoder output has no surface.
        mEncoder.releaseOutputBuffer(index, false);
    }

    ByteBuffer getOutputBuffer(int index) {
        return mEncoder.getOutputBuffer(index);
    }

    /**
     * Extra hooks with empty defaults, so a subclass overrides only the events it needs.
     */
    abstract static class Callback implements Encoder.Callback {
        void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
        }

        void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
        }
    }
}
