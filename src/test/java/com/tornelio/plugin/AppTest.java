/*
 * Base class for the app's screen tests. Before each test it resets static Configs fields and
 * native shadows, grants the camera permission, sets up the WiFi connection and starts a local
 * CameraDevice; after each it marks the app exiting, closes tracked activities, destroys any
 * stream and stops the device. The real main looper is idled in small steps with real sleeps
 * between, so threads talking to the device get wall-clock time. Only activities passed through
 * track, directly or via started, are closed in teardown.
 */
package com.tornelio.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tornelio.libbb.BebirdTubeEx;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.dataConfig.driveInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CameraDevice;
import standin.ShadowNativeLibs;

/**
 * Runs the app against the camera stand-in on 127.0.0.1, with the looper moved in real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CameraDevice device;
    /**
     * Static, so it is shared across test classes; stopDevice empties it after closing each entry.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startDevice() throws Exception {
        Configs.broadcastIP = "127.0.0.1";
        Configs.UpdataApkUrl = new String[]{"http://127.0.0.1:9/"};
        // These Configs fields are static and would otherwise carry over from the previous test.
        Configs.isAppExit = false;
        Configs.mStreamSelf = null;
        Configs.driveInfo = new driveInformation();
        Configs.lowBattery_dialogShow = 0;
        BebirdTubeEx.clearDrv_info();
        ShadowNativeLibs.reset();
        // Granted before any activity is built, so every screen in the test finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        connectWifi(-55, "02:11:22:33:44:55");
        device = new CameraDevice();
    }

    @After
    public void stopDevice() {
        Configs.isAppExit = true;
        for (ActivityController<?> controller : controllers) {
            // Pause, stop, destroy in that order, so each activity's teardown runs as on a device.
            controller.pause().stop().destroy();
        }
        controllers.clear();
        // Null unless the test set it, since startDevice cleared it.
        if (Configs.mStreamSelf != null) {
            Configs.mStreamSelf.destroy();
        }
        device.stop();
    }

    /** Plays the phone's part: its WiFi connection to the camera stand-in, the DHCP gateway. */
    static void connectWifi(int rssi, String bssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // RSSI and BSSID are parameters so callers can vary them: the tests pass -55, AppLauncher
        // -60.
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1, lowest byte first as Android gives it
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** Runs the main looper in real time until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 15000 ms of wall-clock time, whatever the looper's own clock shows.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round moves the looper 100 ms of virtual time, then sleeps 50 ms of real time
            // for other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    protected static void runFor(long millis) {
        // Like waitFor without a condition: runFor(300) gives roughly six rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns an interrupt into a failure so callers need not declare InterruptedException.
            throw new AssertionError(e);
        }
    }

    /** The main screen, with the home tab connected to the stand-in. */
    protected static activity_fragment_main connectedMain() {
        // Not tracked, so stopDevice leaves this activity's lifecycle where it is.
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        waitFor("the camera", () -> Configs.driveInfo.isConnected());
        return main;
    }

    /** Creates the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the last started intent names exactly this class.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return track(Robolectric.buildActivity(type, intent).setup());
    }

    /** Keeps the activity to close it after the test, so that nothing of it runs on. */
    protected static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
