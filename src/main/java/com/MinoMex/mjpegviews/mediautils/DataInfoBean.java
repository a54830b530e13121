/*
 * Holds one frame's raw bytes in a public, initially null field.
 */
package com.MinoMex.mjpegviews.mediautils;

public class DataInfoBean {
    public byte[] yuv=null;
}
