/*
 * Runs the whole app for a person to watch, with nothing asserted: Configs is pointed at local
 * addresses, the launcher activity is resolved from the package manager, and a loop runs every 100
 * ms. Each pass idles the looper, builds any activity an open one asked to start, drops finishing
 * ones and prints the top screen when its text changed. Intents without a component are printed as
 * system actions, not built.
 */
package com.tornelio.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornelio.plugin.dataConfig.Configs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.CameraDevice;
import standin.UpdateServer;

/**
 * The start command: plays the host's part. It starts the camera and update server stand-ins on
 * 127.0.0.1, gives the phone a WiFi connection to the camera, starts the manifest's launcher
 * activity, runs the main looper in real time for -Dseconds (default 15), creates each activity
 * that the app starts and prints the top activity and its visible texts whenever the screen
 * changes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Open activities in start order; the last is taken as the screen on top.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        CameraDevice device = new CameraDevice();
        UpdateServer server = new UpdateServer();
        Configs.broadcastIP = "127.0.0.1";
        Configs.UpdataApkUrl = new String[]{server.baseUrl()};
        AppTest.connectWifi(-60, "02:11:22:33:44:55");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; with no launcher activity in the manifest, get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        // The length comes from the seconds system property: -Dseconds=60 runs for 60000 ms.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 15) * 1000;
        String shown = "";
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Iterates over a copy because start adds to activities during the loop.
            for (Activity activity : new ArrayList<>(activities)) {
                // getNextStartedActivity removes the intent it returns, so each start is built
                // once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    start(next);
                }
            }
            // Dropping finishing activities makes the one below the top again, as after a back
            // press.
            activities.removeIf(Activity::isFinishing);
            String screen = describe();
            // Prints only on change, so a still screen does not print every 100 ms.
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            Thread.sleep(100);
        }
        Configs.isAppExit = true;
        device.stop();
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        // An intent without a component, such as a system settings action, names no class to
        // build.
        if (intent.getComponent() == null) {
            System.out.println("[system] " + intent.getAction());
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        activities.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    private String describe() {
        if (activities.isEmpty()) {
            return "== no activity";
        }
        Activity top = activities.get(activities.size() - 1);
        StringBuilder texts = new StringBuilder("== " + top.getClass().getSimpleName() + ":");
        collect(top.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews add nothing; a title view and an empty field print only ' [title]'.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
