/*
 * Tests the home tab against the local CameraDevice: battery and charging text, the offline state
 * after the device stops, a low battery dialog shown once, the WiFi settings offer when nothing
 * answers, the time estimate and device details from the native board info, and that a destroyed
 * screen stops polling. Device fields are set before the activity is built so the first reading
 * already has them. One test restores the shadow fields it changes in finally; startDevice's reset
 * covers the others.
 */
package com.tornelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tornelio.dialogs.Dialog_Fragment_lowBattery;
import com.tornelio.dialogs.Dialog_Fragment_setWifi;
import com.tornelio.plugin.dataConfig.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.ShadowNativeLibs;

public class HomePageTest extends AppTest {
    /**
     * FrameLayout1 holds the home fragment, so its view tree is the home screen.
     */
    private static View home(activity_fragment_main main) {
        return main.findViewById(R.id.FrameLayout1);
    }

    private static Fragment homeFragment(activity_fragment_main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.FrameLayout1);
    }

    @Test
    public void showsTheCamerasBatteryAndWifiName() {
        device.batteryLevel = 50;
        activity_fragment_main main = connectedMain();
        waitFor("battery", () -> text(home(main), R.id.tv_Battery).equals("50%"));
        assertEquals("Brandex-181060", text(home(main), R.id.tv_wifiTotal));
        assertEquals("30min", text(home(main), R.id.tv_timeProgress));
        assertEquals("R1", Configs.driveMode);
    }

    @Test
    public void showsCharging() {
        device.charging = true;
        activity_fragment_main main = connectedMain();
        waitFor("charging", () -> text(home(main), R.id.tv_Battery).equals(main.getString(R.string.work_charging_power)));
    }

    @Test
    public void goesOfflineWhenTheCameraStops() {
        activity_fragment_main main = connectedMain();
        device.stop();
        waitFor("offline", () -> text(home(main), R.id.tv_Battery).equals(main.getString(R.string.tv_no_connect)));
        assertEquals(main.getString(R.string.tv_no_drive), text(home(main), R.id.tv_wifiTotal));
    }

    @Test
    public void warnsOnceOfLowBattery() {
        device.batteryLevel = 15;
        activity_fragment_main main = connectedMain();
        Fragment home = homeFragment(main);
        // The dialog lives in the home fragment's child fragment manager, not the activity's.
        waitFor("the warning", () -> home.getChildFragmentManager().findFragmentByTag("15") != null);
        Dialog_Fragment_lowBattery dialog = (Dialog_Fragment_lowBattery) home.getChildFragmentManager().findFragmentByTag("15");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        // Three more seconds at 15% must not bring the dialog back, and the counter stays at 1.
        runFor(3000);
        assertNull(home.getChildFragmentManager().findFragmentByTag("15"));
        assertEquals(1, Configs.lowBattery_dialogShow);
    }

    @Test
    public void startWithoutCameraOffersTheWifiSettings() {
        // Stopped before the activity exists, so the first attempt to reach the camera already
        // fails.
        device.stop();
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        runFor(500);
        home(main).findViewById(R.id.lv_bak_1).performClick();
        runFor(300);
        // Unlike the battery warning, this dialog sits in the activity's fragment manager under
        // "edit".
        Dialog_Fragment_setWifi dialog = (Dialog_Fragment_setWifi) main.getSupportFragmentManager().findFragmentByTag("edit");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        runFor(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }

    @Test
    public void sdkCameraWithoutBatteryCapacityShowsTheTime() {
        // Saved first so finally can put the shared static values back for later tests.
        String boardInfo = ShadowNativeLibs.boardInfo;
        device.stop();
        ShadowNativeLibs.connected = true;
        // Drops the bat_capacity pair from the board info JSON, so the estimate is made without a
        // capacity.
        ShadowNativeLibs.boardInfo = boardInfo.replace(",\"bat_capacity\":\"300mAh\"", "");
        int battery = ShadowNativeLibs.battery;
        ShadowNativeLibs.battery = 80; // on battery, not charging
        try {
            activity_fragment_main main = connectedMain();
            waitFor("board info", () -> "R1".equals(Configs.driveInfo.getDriveNO()));
            runFor(1500);
            assertEquals("24min", text(home(main), R.id.tv_timeProgress));
        } finally {
            ShadowNativeLibs.boardInfo = boardInfo;
            ShadowNativeLibs.battery = battery;
        }
    }

    @Test
    public void closedHomeStopsPolling() {
        ActivityController<activity_fragment_main> controller = Robolectric.buildActivity(activity_fragment_main.class).setup();
        waitFor("the camera", () -> Configs.driveInfo.isConnected());
        // Nothing is asserted: the test passes if 2.5 s of looper time after destroy raise no
        // exception.
        controller.pause().stop().destroy();
        runFor(2500);
    }

    @Test
    public void sdkCameraFillsTheDeviceInformation() {
        // Only connected changes here; startDevice's ShadowNativeLibs.reset undoes it before the
        // next test.
        ShadowNativeLibs.connected = true;
        activity_fragment_main main = connectedMain();
        // Once the MAC arrives, the version and WiFi name from the same board info are expected
        // too.
        waitFor("board info", () -> "0A0B0C0D0E0F".equals(Configs.driveInfo.getMAC()));
        assertEquals("2.0.18", Configs.driveInfo.getHardwareSoftwareVersion());
        assertEquals("StandIn-R1", Configs.wifiConfigs.getWifiName());
        assertNotNull(main);
    }
}
