/*
 * Robolectric tests of the live camera screen: frames arriving, photo capture with its thumbnail,
 * AVI recording with the running time, refusing to record when storage is low, the overlay
 * countdown, the stream pausing with the activity, continuing after frames that fail to decode,
 * and closing when the device stops answering. openLiveView is shared with other test classes. It
 * keeps the activity controller in the static liveView so lifecycle tests can pause and resume the
 * same screen. saved and savedCount list files in the media directory by suffix, and tests use
 * them to check what a capture wrote.
 */
package com.tornelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.MinoMex.works.ui.WorkActivity20;
import com.config.PathConfig;
import com.tornelio.plugin.dataConfig.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;

import standin.MjpegAvi;
import standin.ShadowNativeLibs;

public class LiveViewTest extends AppTest {
    /** Opens the live view from the home tab's start button, as the app does. */
    static ActivityController<WorkActivity20> liveView;

    /**
     * Starts from a connected main screen and clicks the home start button. Once an activity start
     * shows up, it checks that the target is WorkActivity20 with deviceType 258. It then builds
     * that activity with setup, which runs create, start and resume, and waits until the camera
     * view has a bitmap.
     */
    static WorkActivity20 openLiveView() {
        activity_fragment_main main = connectedMain();
        main.findViewById(R.id.lv_bak_1).performClick();
        waitFor("the live view", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkActivity20.class.getName(), intent.getComponent().getClassName());
        assertEquals(258, intent.getIntExtra("deviceType", 0));
        // Each call replaces the static controller, so it always refers to the screen opened most
        // recently.
        liveView = track(Robolectric.buildActivity(WorkActivity20.class, intent).setup());
        WorkActivity20 live = liveView.get();
        waitFor("a frame", () -> live.work_view_camera_view.getSurfaceView().getBitmap() != null);
        return live;
    }

    static int savedCount(String suffix) {
        return saved(suffix).length;
    }

    private static File[] saved(String suffix) {
        // File.listFiles returns null when the directory does not exist or cannot be read, so both
        // helpers need the media directory to exist.
        return PathConfig.getMediaDir(Configs.mContext).listFiles((dir, name) -> name.endsWith(suffix));
    }

    @Test
    public void showsTheCamerasFrames() {
        WorkActivity20 live = openLiveView();
        Bitmap frame = live.work_view_camera_view.getSurfaceView().getBitmap();
        // Frames from the device are decoded at 320 × 240.
        assertEquals(320, frame.getWidth());
        assertEquals(240, frame.getHeight());
        // Takes a frame count first and then needs more than five further frames, which shows the
        // stream keeps running after the first one.
        int sent = device.framesSent;
        waitFor("more frames", () -> device.framesSent > sent + 5);
    }

    @Test
    public void photoIsSavedAndShownAsThumbnail() {
        WorkActivity20 live = openLiveView();
        live.findViewById(R.id.iv_take_photo).performClick();
        // Checks both that exactly one .jpg exists and that it is not empty, since a file can
        // exist before its bytes are written.
        waitFor("the photo", () -> saved(".jpg").length == 1 && saved(".jpg")[0].length() > 0);
        runFor(500);
        Bitmap photo = BitmapFactory.decodeFile(saved(".jpg")[0].getPath());
        assertNotNull(photo);
        assertNotNull(((ImageView) live.findViewById(R.id.circle_imageview)).getDrawable());
    }

    @Test
    public void recordButtonRecordsAnAviWithTheTime() throws Exception {
        // registerStats takes total, free and available block counts. Here 1 << 20 = 1,048,576
        // blocks in total with 1 << 19 = 524,288 free and available, set before the screen opens.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        WorkActivity20 live = openLiveView();
        View record = live.findViewById(R.id.iv_record);
        record.performClick();
        // The running time must reach a value from 00:01 to 00:09, which shows that the clock
        // ticks.
        waitFor("the running time", () -> text(live.getWindow().getDecorView(), R.id.tv_record_time_bottom).matches("00:0[1-9]"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_record_time_bottom).getVisibility());
        record.performClick();
        // Waits for both the file and the end of recording, then gives the writer 300 ms more
        // before the file is read back.
        waitFor("the video", () -> saved(".avi").length == 1 && live.work_view_camera_view.isRecording == false);
        runFor(300);
        // The file must hold more than ten frames, and its first frame must decode as a 320 px
        // wide image.
        MjpegAvi avi = MjpegAvi.read(saved(".avi")[0]);
        assertTrue(avi.frames.size() > 10);
        assertEquals(320, BitmapFactory.decodeByteArray(avi.frames.get(0), 0, avi.frames.get(0).length).getWidth());
        assertEquals(View.GONE, live.findViewById(R.id.tv_record_time_bottom).getVisibility());
    }

    @Test
    public void littleFreeSpacePostsMessage18AndRecordsNothing() throws Exception {
        WorkActivity20 live = openLiveView();
        // Low stats are registered only after the screen has opened, so opening goes normally.
        // After that there are only 100 blocks with 10 free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        // mHandler is a private static field, read through reflection. Message 18 must already be
        // queued right after the click, before the looper runs.
        Field field = Configs.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler mainHandler = (Handler) field.get(null);
        live.findViewById(R.id.iv_record).performClick();
        assertTrue(mainHandler.hasMessages(18));
        runFor(1000);
        assertFalse(live.work_view_camera_view.isRecording);
        assertEquals(0, saved(".avi").length);
    }

    @Test
    public void overlayHidesAfterItsCountdownAndReturnsOnTouch() {
        // VISIBLE_GONE_TIME is static, so the countdown is shortened to 2 only for this test and
        // set back to 10 in finally.
        WorkActivity20.VISIBLE_GONE_TIME = 2;
        try {
            WorkActivity20 live = openLiveView();
            waitFor("the overlay to hide", () -> live.baseVideoView.getVisibility() == View.GONE);
            long now = SystemClock.uptimeMillis();
            // A down event sent to the activity must show the overlay again at once, with no
            // looper run in between.
            live.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertEquals(View.VISIBLE, live.baseVideoView.getVisibility());
        } finally {
            WorkActivity20.VISIBLE_GONE_TIME = 10;
        }
    }

    @Test
    public void streamStopsWithTheScreenAndComesBack() {
        openLiveView();
        // Pauses and then stops the same controller. After 500 ms, for frames already on their
        // way, the count must stay the same over the next second.
        liveView.pause().stop();
        runFor(500);
        int stopped = device.framesSent;
        runFor(1000);
        assertEquals(stopped, device.framesSent);
        // Goes back through restart, start and resume, the order the activity lifecycle needs, and
        // frames must start again.
        liveView.restart().start().resume();
        waitFor("frames again", () -> device.framesSent > stopped + 5);
    }

    @Test
    public void sdkStreamGoesOnAfterFramesThatDoNotDecode() {
        // Stops the device and marks ShadowNativeLibs as connected, so the stream comes from that
        // path. Corrupt frames are turned on only after the first good frame has arrived.
        device.stop();
        ShadowNativeLibs.connected = true;
        WorkActivity20 live = openLiveView();
        ShadowNativeLibs.corruptFrames = true;
        runFor(3500);
        Bitmap last = live.work_view_camera_view.getSurfaceView().getBitmap();
        ShadowNativeLibs.corruptFrames = false;
        // After 3.5 s of bad frames the bitmap must still change once good frames return, which
        // shows the stream did not stop on decode failures.
        waitFor("frames again", () -> !live.work_view_camera_view.getSurfaceView().getBitmap().sameAs(last));
    }

    @Test
    public void twoLostBatteryReadingsCloseTheScreen() {
        WorkActivity20 live = openLiveView();
        // Stopping the device ends its replies, and the screen must then finish on its own.
        device.stop();
        waitFor("the screen to close", live::isFinishing);
    }
}
