/*
 * Robolectric tests of the settings screens reached from the Me tab: the hidden entry, the privacy
 * page and version dialog, renaming the device, choosing its placement, the uninstall request,
 * device and Wi-Fi info, and the firmware update flow against a local UpdateServer. The helper
 * settings() builds the settings activity, and dialogView runs the looper and then finds a dialog
 * fragment's view by its tag. firmwareUpdate points the update URL at the server and walks
 * settings, then more, then update. The update tests then follow the screen's text through
 * checking, downloading, failing or being up to date.
 */
package com.tornelio.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.MinoMex.CircleLoadingView;
import com.tornelio.plugin.dataConfig.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import standin.UpdateServer;

public class SettingsTest extends AppTest {
    private settings_activity settings() {
        return track(Robolectric.buildActivity(settings_activity.class).setup()).get();
    }

    /**
     * Runs the looper first so the dialog fragment has been committed and has a view when it is
     * looked up by tag.
     */
    private static View dialogView(settings_activity settings, String tag) {
        runFor(200);
        return ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void sixTapsRevealTheSettingsEntry() {
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        main.findViewById(R.id.rd_selector_min_menu4).performClick();
        runFor(200);
        View entry = main.findViewById(R.id.light_or_dark);
        // Five taps on the title leave the entry hidden, and the sixth tap shows it. Clicking it
        // then has to start settings.
        for (int i = 0; i < 5; i++) {
            main.findViewById(R.id.tv_myCent).performClick();
        }
        assertEquals(View.GONE, entry.getVisibility());
        main.findViewById(R.id.tv_myCent).performClick();
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        started(main, settings_activity.class);
    }

    @Test
    public void meTabOpensThePrivacyPolicyAndShowsTheVersion() {
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        main.findViewById(R.id.rd_selector_min_menu4).performClick();
        runFor(200);
        main.findViewById(R.id.lv_mycenter_3).performClick();
        runFor(200);
        // The version dialog has the empty tag and must read "App version 1.0". The privacy page
        // must show its back button.
        View version = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("")).getView();
        assertEquals("App version 1.0", text(version, R.id.tv_defult));
        main.findViewById(R.id.lv_mycenter_2).performClick();
        View privacy = started(main, privacy_activity.class).get().getWindow().getDecorView();
        assertTrue(privacy.findViewById(R.id.back_img).isShown());
    }

    @Test
    public void renameIsKeptAndShownButAnEmptyNameIsRefused() {
        Robolectric.buildActivity(activity_fragment_main.class).setup();
        settings_activity settings = settings();
        settings.findViewById(R.id.lv_set_drive).performClick();
        View dialog = dialogView(settings, "edit");
        ((EditText) dialog.findViewById(R.id.et_driveName)).setText("  ");
        dialog.findViewById(R.id.tv_sure).performClick();
        runFor(200);
        assertEquals(settings.getString(R.string.app_name), Configs.driveName);
        ((EditText) dialog.findViewById(R.id.et_driveName)).setText("Bathroom camera");
        dialog.findViewById(R.id.tv_sure).performClick();
        runFor(200);
        // A real name must appear on the settings screen and be stored under driveName in the
        // "setting" preferences.
        assertEquals("Bathroom camera", text(settings.getWindow().getDecorView(), R.id.tv_driveName));
        assertEquals("Bathroom camera", settings.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("driveName", ""));
    }

    @Test
    public void placementIsKept() {
        Robolectric.buildActivity(activity_fragment_main.class).setup();
        settings_activity settings = settings();
        settings.findViewById(R.id.lv_placement).performClick();
        View dialog = dialogView(settings, "placemen");
        ((RadioGroup) dialog.findViewById(R.id.rg_placemen)).check(2);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("1", settings.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("placemenID", ""));
        assertEquals("Wall", Configs.placemenName);
    }

    @Test
    public void deletingAsksToUninstall() {
        settings_activity settings = settings();
        settings.findViewById(R.id.lv_delDrive).performClick();
        dialogView(settings, "").findViewById(R.id.tv_sure).performClick();
        runFor(200);
        Intent uninstall = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Confirming the delete dialog, tagged with the empty string, must start ACTION_DELETE for
        // the app's own package.
        assertEquals("package:com.tornelio.plugin", uninstall.getDataString());
    }

    @Test
    public void deviceInfoShowsTheCamera() {
        connectedMain();
        settings_activity settings = settings();
        settings.findViewById(R.id.lv_machineInfo).performClick();
        View info = started(settings, activity_driveInfo.class).get().getWindow().getDecorView();
        // The MAC, device number and version shown come from the connected device, and the version
        // page splits hardware and software versions.
        assertEquals("A1B2C3D4E5F6", text(info, R.id.tv_mac));
        assertEquals("R1", text(info, R.id.tv_driveNO));
        assertEquals("STANDIN-2.0.18", text(info, R.id.tv_versionNO));
        info.findViewById(R.id.lv_version).performClick();
        View versions = started(settings, version_activity.class).get().getWindow().getDecorView();
        assertEquals("1.0.10", text(versions, R.id.tv_hardwareVersion));
        assertEquals("2.0.18", text(versions, R.id.tv_hardwareSoftwareVersion));
    }

    @Test
    public void wifiInfoShowsTheConnectionToTheCamera() {
        connectWifi(-70, "0a:1b:2c:3d:4e:5f");
        connectedMain();
        settings_activity settings = settings();
        settings.findViewById(R.id.lv_wif_page).performClick();
        View info = started(settings, wifiInfo_activity.class).get().getWindow().getDecorView();
        // calculateSignalLevel(-70, 101) maps the RSSI onto a 0–100 scale, which the screen shows
        // as a percentage next to the raw dBm.
        assertEquals(WifiManager.calculateSignalLevel(-70, 101) + "%", text(info, R.id.tv_wifiStrength));
        assertEquals("-70 dBm", text(info, R.id.tv_Rssi));
        assertEquals("127.0.0.1", text(info, R.id.tv_ipAdd));
        assertEquals("0a:1b:2c:3d:4e:5f", text(info, R.id.tv_dssid));
    }

    /**
     * Points the update URL list at the server alone, connects the device, and then walks
     * settings, then more, then the update screen.
     */
    private update_hare_activity firmwareUpdate(UpdateServer server) {
        Configs.UpdataApkUrl = new String[]{server.baseUrl()};
        connectedMain();
        settings_activity settings = settings();
        settings.findViewById(R.id.lv_moreInformation).performClick();
        more_activity more = started(settings, more_activity.class).get();
        more.findViewById(R.id.lv_update_hare).performClick();
        return started(more, update_hare_activity.class).get();
    }

    @Test
    public void newerFirmwareDownloadsWithProgressAndGoesToTheCamera() throws Exception {
        UpdateServer server = new UpdateServer();
        try {
            update_hare_activity update = firmwareUpdate(server);
            View screen = update.getWindow().getDecorView();
            waitFor("the new version", () -> text(screen, R.id.tv_newVersion).equals("2.1.0"));
            assertEquals("Size: 128KB", text(screen, R.id.tv_newVersionSize));
            screen.findViewById(R.id.tv_bu_checkUpGrade).performClick();
            CircleLoadingView circular = screen.findViewById(R.id.circular);
            // The max seen is kept in a one-element array because the lambda can only capture
            // effectively final locals. Tracking the max means any progress above 0 is caught even
            // if the bar is back at 0 when the download ends.
            int[] progress = {0};
            waitFor("the download", () -> {
                progress[0] = Math.max(progress[0], circular.getProgress());
                return text(screen, R.id.tv_updateInfo).equals(update.getString(R.string.tv_secsess));
            });
            assertTrue(progress[0] > 0);
            // The saved ota.rbl must match the server's bytes exactly. Then the device must
            // receive the server URL joined with FILE as its OTA address.
            assertArrayEquals(server.firmware, Files.readAllBytes(new File(Configs.sdcard_cache_path, "ota.rbl").toPath()));
            waitFor("the OTA command", () -> (server.baseUrl() + "/" + UpdateServer.FILE).equals(device.otaUrl));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedFirmwareDownloadIsShownAndNotHandedOn() throws Exception {
        UpdateServer server = new UpdateServer();
        // The server is told to offer a file named missing.rbl.
        server.url = "missing.rbl";
        try {
            // updated is a private static flag, so it is set back to false through reflection and
            // an earlier test's value does not carry over.
            Field updated = update_hare_activity.class.getDeclaredField("updated");
            updated.setAccessible(true);
            updated.set(null, false);
            update_hare_activity update = firmwareUpdate(server);
            View screen = update.getWindow().getDecorView();
            waitFor("the new version", () -> text(screen, R.id.tv_newVersion).equals("2.1.0"));
            screen.findViewById(R.id.tv_bu_checkUpGrade).performClick();
            waitFor("the failure", () -> text(screen, R.id.tv_updateInfo).equals(update.getString(R.string.tv_download_failed)));
            // After a failure the button offers the download again. 700 ms later the device must
            // still have no OTA URL.
            assertEquals(update.getString(R.string.tv_dowloadNew), text(screen, R.id.tv_bu_checkUpGrade));
            runFor(700);
            assertNull(device.otaUrl);
        } finally {
            server.stop();
        }
    }

    @Test
    public void sameFirmwareIsUpToDate() throws Exception {
        UpdateServer server = new UpdateServer();
        // The server reports the same version the device has, 2.0.18, so the screen must say it is
        // up to date.
        server.version = "2.0.18";
        try {
            update_hare_activity update = firmwareUpdate(server);
            waitFor("up to date", () -> text(update.getWindow().getDecorView(), R.id.tv_updateInfo).equals(update.getString(R.string.tv_updateInfo)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownKeepsCheckingWithoutCrashing() throws Exception {
        UpdateServer server = new UpdateServer();
        // The server is stopped before anything asks it, so every check fails. After 2 s the
        // screen must still show the checking text and not be finishing.
        server.stop();
        update_hare_activity update = firmwareUpdate(server);
        runFor(2000);
        assertEquals(update.getString(R.string.tv_chenking_updata), text(update.getWindow().getDecorView(), R.id.tv_updateInfo));
        assertTrue(!update.isFinishing());
    }
}
