/*
 * Turns queued Bitmaps into video encoder input. feedBitmap adds frames to a locked list. After
 * prepare, one worker thread takes them, paces them toward one every 50 ms, converts them to YUV
 * 4:2:0 semi-planar bytes, queues them into the codec and then drains ready output. Output buffers
 * and format changes are posted through a Handler to the thread that called prepare, and
 * mForceStop, set by stop, ends the worker.
 */
package com.MinoMex.mjpegviews.mediautils;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

class BmpEncoder implements Encoder{
    private String TAG="BmpEncoder";
    private final VideoEncoder mEncoder;
    private CallbackDelegate mCallbackDelegate;
    private int mColorFormat;
    private int mFramerate;
    /**
     * Spare BufferInfo objects reused between drain passes.
     */
    private LinkedList<MediaCodec.BufferInfo> mCachedInfos = new LinkedList<>();
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Checked on every pass of both the dispatch and drain loops.
     */
    private AtomicBoolean mForceStop = new AtomicBoolean(false);
    private BaseEncoder.Callback mCallback;
    int bitmapNumber=0,dealBitmapCount=0;
    private LinkedList<Bitmap> mListBitmap=new LinkedList<>();
    private ExecutorService myExecutor = Executors.newSingleThreadExecutor();
    /**
     * Target spacing in milliseconds between frames handed to the codec.
     */
    private int standBitmapTime=50;
    private long lastFeedTime=0L;
    BmpEncoder(VideoEncodeConfig config) {
        mEncoder = new VideoEncoder(config);
        mFramerate = config.framerate;
        mColorFormat = config.toFormat().getInteger(MediaFormat.KEY_COLOR_FORMAT);
    }

    /**
     * Appends under the queue lock; once 6000 frames wait, new frames are dropped rather than
     * blocking the caller.
     */
    public void feedBitmap(Bitmap bitmap){
        synchronized (mListBitmap) {
            long newFeedTime=0L;
            if(lastFeedTime==0){
                lastFeedTime=System.currentTimeMillis();
            }
            newFeedTime=System.currentTimeMillis();
            lastFeedTime=newFeedTime;
            int maxCount=6000;
            if (mListBitmap.size() < maxCount) {
                mListBitmap.add(bitmap);
                bitmapNumber++;
            }
        }
    }


    /**
     * Must run on a thread with a Looper, since callbacks are posted there, and after setCallback,
     * since the delegate copies the callback only here.
     */
    public void prepare() throws IOException {
        mEncoder.prepare();
        Looper looper = Objects.requireNonNull(Looper.myLooper(), "cannot find looper");
        mCallbackDelegate = new CallbackDelegate(looper, mCallback);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                dataDispatch();
            }
        });
    }

    public void stop() {
        // The worker is told to stop first, then callbacks that are posted but not yet run are
        // dropped and any the worker still posts find no callback, so none arrive after stop.
        mForceStop.set(true);
        if (mCallbackDelegate != null) {
            mCallbackDelegate.removeCallbacksAndMessages(null);
            mCallbackDelegate.mCallback = null;
        }
        mEncoder.stop();
    }

    public void release() {
        mEncoder.release();
        mExecutor.shutdown();
        myExecutor.shutdown();
    }

    @Override
    public void setCallback(Callback callback) {
        // The cast makes the call resolve to the BaseEncoder.Callback overload, not back to this
        // method.
        if (!(callback instanceof BaseEncoder.Callback)) {
            throw new IllegalArgumentException("Invalid argument");
        }
        setCallback((BaseEncoder.Callback) callback);
    }

    /**
     * Lets a callback receiver read and return the output buffer at the index it was given.
     */
    void releaseOutputBuffer(int index) {
        mEncoder.releaseOutputBuffer(index);
    }

    ByteBuffer getOutputBuffer(int index) {
        return mEncoder.getOutputBuffer(index);
    }

    public void setCallback(BaseEncoder.Callback callback) {
        mCallback = callback;
    }

    /**
     * Polls every 2 ms while the queue is empty; otherwise takes one frame, paces, converts and
     * queues it.
     */
    private void dataDispatch() {
        int count = 0;
        long start = 0;
        long lastDeliverImageTime=-1;
        long thisFreeTime=-1;
        byte[] bytes = null;
        int[] pixels = null;
        int w = -1, h = -1;
        while (!mForceStop.get()) {
            Bitmap bitmap = null;
            int remainCount=0;
            long sleepTime=-1;
            synchronized (mListBitmap) {
                if (mListBitmap.size() > 0) {
                    // Past 5000 waiting frames the oldest is dropped as well as the one taken, so
                    // the backlog shrinks by two per pass.
                    if(mListBitmap.size()>5000){
                        mListBitmap.removeFirst();
                    }
                    // The gap between these two take times is the time since the previous frame.
                    lastDeliverImageTime=thisFreeTime;
                    thisFreeTime=System.currentTimeMillis();
                    bitmap=mListBitmap.getFirst();
                    mListBitmap.removeFirst();
                    remainCount=mListBitmap.size();
                }
            }
            if (bitmap==null){
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            if(lastDeliverImageTime!=-1) {
                long costTime=thisFreeTime-lastDeliverImageTime;
                // Frames taken under 50 ms apart are delayed, and a bigger backlog trims the
                // delay. With a gap of 20 ms and 30 frames left, addTime is 15 and the sleep is 15
                // ms; with 20 left, addTime is 0 and the sleep is 30 ms.
                if(costTime<standBitmapTime&&costTime>=0) {

                    // shorten the wait depending on how many frames are still queued
                    int addTime=40;
                    if(remainCount>0&&remainCount<15){
                        addTime=10;
                    }else if(remainCount>60){
                        addTime=30;
                    }else if(remainCount>40){
                        addTime=20;
                    }else if(remainCount>25){
                        addTime=15;
                    }else if(remainCount<=80){
                        addTime=0;
                    }



                    sleepTime=standBitmapTime-costTime-addTime;
                    if (sleepTime>0) {
                        try {
                            Thread.sleep(sleepTime);
                            thisFreeTime = System.currentTimeMillis();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (start == 0) {
                start = System.currentTimeMillis();
            }

            dealBitmapCount++;
            if (bitmap != null) {
                try {
                    // Buffers are sized once from the first bitmap, so later bitmaps are read with
                    // its width and height. For 640x480 that is 307200 ints and (307200>>1)*3 =
                    // 460800 bytes: a Y plane plus half as much chroma.
                    if (w < 0 || h < 0) {
                        w = bitmap.getWidth();
                        h = bitmap.getHeight();
                        pixels = new int[w * h];
                        bytes = new byte[(w * h >> 1) * 3];
                    }
                    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                    encodeYUV420SP(bytes, pixels, w, h);
                } catch (Exception e) {}

            }
            if (bytes == null) {
                continue;
            }
            int index = -1;
            try {
                // A timeout of -1 blocks until the codec frees an input buffer.
                index = mEncoder.getEncoder().dequeueInputBuffer(-1);
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
            if (index >= 0) {
                try {
                    ByteBuffer buffer = mEncoder.getEncoder().getInputBuffer(index);
                    ((Buffer) buffer).clear();
                    buffer.put(bytes);
                } catch (Exception e) {continue;}
                try {
                    // Timestamps come from the frame count, not wall time, and output is drained
                    // right after each input on this thread.
                    mEncoder.getEncoder().queueInputBuffer(index, 0, bytes.length, computePresentationTime(count), 0);
                    dataDeliver();
                } catch (Exception e) {}
                count++;
            }
        }
    }

    /**
     * Posts every output buffer that is ready now; each index stays with the codec until
     * releaseOutputBuffer.
     */
    private void dataDeliver() {
        while (!mForceStop.get()) {
            MediaCodec.BufferInfo info = mCachedInfos.poll();
            if (info == null) {
                info = new MediaCodec.BufferInfo();
            }
            // Waits only 1 microsecond. Negative results end the drain.
            int outIndex = mEncoder.getEncoder().dequeueOutputBuffer(info, 1);
            // The format change is posted before the negative check below, which then ends this
            // pass too.
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mCallbackDelegate.onOutputFormatChanged(mEncoder, mEncoder.getEncoder().getOutputFormat());
            }
            if (outIndex < 0) {
                // The unused info is reset and cached, while infos handed to the callback are not
                // returned.
                info.set(0, 0, 0, 0);
                mCachedInfos.offer(info);
                break;
            }
            mCallbackDelegate.onOutputBufferAvailable(mEncoder, outIndex, info);
        }
    }

    /**
     * Uses integer BT.601 coefficients to write a full Y plane, then U,V pairs interleaved. For a
     * 4x2 frame, Y takes bytes 0-7 and two pairs take 8-11.
     */
    private void encodeYUV420SP(byte[] yuv420sp, int[] rgba, int width, int height) {
        final int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (rgba[index] & 0xff0000) >> 16;
                G = (rgba[index] & 0xff00) >> 8;
                B = rgba[index] & 0xff;
                // A white pixel gives Y = ((220*255+128)>>8)+16 = 235; each result is clamped to
                // 0-255.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is taken on even rows at even pixel indices, which is every second column
                // when the width is even.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255
                            : U));
                    yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255
                            : V));
                }
                index++;
            }
        }
    }

    /**
     * In microseconds: at 25 fps, frame 10 gets 10*1000000/25 = 400000.
     */
    private long computePresentationTime(int frameIndex) {
        return frameIndex * 1000000L / mFramerate;
    }

    /**
     * Runs each callback on the prepare thread's looper rather than on the worker.
     */
    private static class CallbackDelegate extends Handler {
        private BaseEncoder.Callback mCallback;

        CallbackDelegate(Looper looper, BaseEncoder.Callback callback) {
            super(looper);
            mCallback = callback;
        }

        void onError(Encoder codec, Exception e) {
            Message.obtain(this, () -> {
                if (mCallback != null) {
                    mCallback.onError(codec, e);
                }
            }).sendToTarget();
        }

        void onOutputFormatChanged(BaseEncoder codec, MediaFormat format) {
            Message.obtain(this, () -> {
                if (mCallback != null) {
                    mCallback.onOutputFormatChanged(codec, format);
                }
            }).sendToTarget();
        }

        void onOutputBufferAvailable(BaseEncoder codec, int index, MediaCodec.BufferInfo info) {
            Message.obtain(this, () -> {
                if (mCallback != null) {
                    mCallback.onOutputBufferAvailable(codec, index, info);
                }
            }).sendToTarget();
        }
    }
}
