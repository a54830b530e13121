/*
 * Declares the prepare, stop and release lifecycle plus an error callback for encoders.
 */
package com.MinoMex.mjpegviews.mediautils;

import java.io.IOException;

interface Encoder {
    void prepare() throws IOException;
    void stop();
    void release();
    void setCallback(Callback callback);
    interface Callback {
        void onError(Encoder encoder, Exception exception);
    }

}
