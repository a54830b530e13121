// Stand-in for the camera SDK (the natives of com.tornelio.libbb.NativeLibs, whose library cannot
// load here): a Robolectric shadow. By default no camera of this kind is connected; a test may
// connect one. Its AVI recorder and reader work on real MJPEG AVI files. It opens no socket.
package standin;

import com.tornelio.libbb.NativeLibs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(NativeLibs.class)
public class ShadowNativeLibs {
    public static volatile boolean connected;
    public static volatile long version = 7241;
    public static volatile String boardInfo = "{\"macid\":\"0A0B0C0D0E0F\",\"uuid\":\"SDK-0001\",\"model\":\"R1\",\"brand\":\"StandIn\","
            + "\"firmware\":\"2.0.18\",\"hardware\":\"1.0.2\",\"ssid\":\"StandIn-R1\",\"bat_capacity\":\"300mAh\"}";
    public static volatile int battery = (1 << 16) | 80;
    public static volatile float degree = 0.5f;
    public static volatile int pwm = -1, tweezer = 0;
    /** While set, frames arrive as bytes that are no JPEG. */
    public static volatile boolean corruptFrames;
    public static volatile String deviceIp;
    private static volatile boolean previewing;
    private static int frameNumber;
    private static MjpegAvi recording, playing;
    private static File recordFile;
    private static long recordStart;

    /** Back to "no camera of this kind connected". */
    public static synchronized void reset() {
        connected = false;
        previewing = false;
        recording = null;
        playing = null;
        pwm = -1;
        tweezer = 0;
        corruptFrames = false;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long libBBCreateCamera() {
        return connected ? 1 : 0;
    }

    @Implementation
    protected static void libBBDestroyCamera(long camera) {
        previewing = false;
    }

    @Implementation
    protected static boolean libBBStartPreview(long camera) {
        previewing = connected && camera != 0;
        return previewing;
    }

    @Implementation
    protected static void libBBStopPreview(long camera) {
        previewing = false;
    }

    /** The next frame, one each 40 ms. */
    @Implementation
    protected static byte[] libBBGetFrameBuffer(long camera) {
        if (!connected || !previewing) {
            return null;
        }
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            return null;
        }
        return corruptFrames ? new byte[]{1, 2, 3, 4} : CameraDevice.jpeg(frameNumber++, 320, 240);
    }

    @Implementation
    protected static float libBBGetFrameDegree(long camera) {
        return connected ? degree : 0;
    }

    @Implementation
    protected static int libBBCmdGetRemoteBattery() {
        return connected ? battery : -1;
    }

    @Implementation
    protected static int[] libBBCmdGetRemoteBattery2() {
        return connected ? new int[]{battery >> 16, battery & 0xFFFF} : null;
    }

    @Implementation
    protected static long libBBCmdGetRemoteVersion() {
        return connected ? version : 0;
    }

    @Implementation
    protected static byte[] libBBCmdGetBoardInfo() {
        return connected ? boardInfo.getBytes() : null;
    }

    @Implementation
    protected static int libBBCmdSetCameraPwm(int data) {
        pwm = data;
        return 0;
    }

    @Implementation
    protected static int libBBCmdSetTweezerStatus(int status) {
        if (!connected) {
            return -1;
        }
        tweezer = status;
        return status;
    }

    @Implementation
    protected static void libBBSetDeviceIpAddress(String ip) {
        deviceIp = ip;
    }

    @Implementation
    protected static synchronized void libBBAVIRecSetParams(int width, int height, int bitsPerPixel) {
        recording = new MjpegAvi();
        recording.width = width;
        recording.height = height;
        recording.microSecPerFrame = 40_000;
    }

    @Implementation
    protected static synchronized boolean libBBAVIRecStart(String fileName) {
        if (recording == null) {
            return false;
        }
        recordFile = new File(fileName);
        recordStart = System.currentTimeMillis();
        return true;
    }

    @Implementation
    protected static synchronized void libBBAVIRecAddData(byte[] data, int size) {
        if (recording != null && recordFile != null) {
            recording.frames.add(java.util.Arrays.copyOf(data, size));
        }
    }

    /** Writes the AVI, timing the frames over the time that recording took. */
    @Implementation
    protected static synchronized void libBBAVIRecStop() {
        if (recording == null || recordFile == null) {
            return;
        }
        if (!recording.frames.isEmpty()) {
            long micros = (System.currentTimeMillis() - recordStart) * 1000;
            recording.microSecPerFrame = (int) Math.max(1, micros / recording.frames.size());
        }
        try {
            recording.write(recordFile);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        recording = null;
        recordFile = null;
    }

    @Implementation
    protected static synchronized int libBBAVIRecGetTimestamp() {
        return recordFile == null ? 0 : (int) (System.currentTimeMillis() - recordStart);
    }

    @Implementation
    protected static synchronized boolean libBBAVIOpen(String fileName) {
        try {
            playing = MjpegAvi.read(new File(fileName));
            return true;
        } catch (IOException e) {
            playing = null;
            return false;
        }
    }

    @Implementation
    protected static synchronized void libBBAVIClose() {
        playing = null;
    }

    @Implementation
    protected static synchronized int libBBAVIGetTotalFrame() {
        return playing == null ? 0 : playing.frames.size();
    }

    @Implementation
    protected static synchronized double libBBAVIGetTotalTime() {
        return playing == null ? 0 : playing.totalSeconds();
    }

    @Implementation
    protected static synchronized byte[] libBBAVIGetFrameAtIndex(int index) {
        return playing == null || index < 0 || index >= playing.frames.size() ? null : playing.frames.get(index);
    }
}
