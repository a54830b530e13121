/*
 * Robolectric tests of the app shell around the camera: the splash opening the main screen, the
 * four tabs each showing one page, tab switching after recreation, launch extras turned into a
 * map, the fallback language, the camera permission dialog, the one-time consent dialog in
 * Chinese, and ending the app with two back presses. Most tests build activity_fragment_main
 * directly and run the looper before checking fragments, dialogs, stored preferences or fields on
 * Configs.
 */
package com.tornelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tornelio.dialogs.Dialog_Fragment_getPermiss;
import com.tornelio.dialogs.stopPrivacyDialogFragment;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.dataConfig.driveBundleInfo;
import com.tornelio.plugin.questionSuper.bean.SupportLanguageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class MainShellTest extends AppTest {
    @Test
    public void splashOpensTheMainScreen() {
        activity_StartPage splash = Robolectric.buildActivity(activity_StartPage.class).setup().get();
        // 1.3 s of looper time is enough for the splash to finish and start the main screen.
        runFor(1300);
        assertTrue(splash.isFinishing());
        assertNotNull(started(splash, activity_fragment_main.class).get());
    }

    @Test
    public void eachTabShowsItsPage() {
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Tabs and pages are parallel arrays, with home last, so the loop ends back on home. After
        // each click exactly one fragment may be visible, and after all four there are four
        // fragments.
        int[] tabs = {R.id.rd_selector_min_menu2, R.id.rd_selector_min_menu3, R.id.rd_selector_min_menu4, R.id.rd_selector_min_menu1};
        Class<?>[] pages = {activity_fragment_ImagePage.class, activity_Fragment_helpPage.class, activity_Fragment_mycentPage.class, activity_FragmentHomePage.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            runFor(200);
            int visible = 0;
            for (Fragment fragment : fm.getFragments()) {
                if (fragment.isVisible()) {
                    visible++;
                    assertEquals(pages[i], fragment.getClass());
                }
            }
            assertEquals(1, visible);
        }
        assertEquals(4, fm.getFragments().size());
    }

    @Test
    public void tabsStillSwitchAfterTheScreenIsRecreated() {
        ActivityController<activity_fragment_main> controller = Robolectric.buildActivity(activity_fragment_main.class).setup();
        controller.get().findViewById(R.id.rd_selector_min_menu2).performClick();
        runFor(200);
        // Recreation happens while the second tab is showing. After it, the third tab and then
        // home are clicked, and every fragment must be visible only if it is the home page. The
        // class name is used as the assert message.
        controller.recreate();
        activity_fragment_main main = controller.get();
        main.findViewById(R.id.rd_selector_min_menu3).performClick();
        main.findViewById(R.id.rd_selector_min_menu1).performClick();
        runFor(200);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), fragment instanceof activity_FragmentHomePage, fragment.isVisible());
        }
    }

    @Test
    public void launchExtrasKeepTheirRooms() {
        Intent intent = new Intent().putExtra("roomList", new String[]{"Bathroom", "Hall"});
        // A String array extra comes out of the map as one string in list form.
        assertEquals("[Bathroom, Hall]", driveBundleInfo.getMapBundel(intent).get("roomList"));
    }

    @Test
    public void noSavedLanguageGivesTheSystemOne() {
        // A null saved language falls back to the system's preferred language.
        assertEquals(SupportLanguageUtil.getSystemPreferredLanguage(), SupportLanguageUtil.getSupportLanguage(null));
    }

    @Test
    public void confirmingThePermissionDialogRequestsTheCamera() {
        // With the camera denied, the main screen shows the permission dialog tagged "edit".
        // Confirming it must request CAMERA first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        runFor(200);
        Dialog_Fragment_getPermiss dialog = (Dialog_Fragment_getPermiss) main.getSupportFragmentManager().findFragmentByTag("edit");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        runFor(200);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseConsentIsAskedOnceAndStartsTheSearch() {
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        runFor(200);
        // The consent dialog has the empty tag. Before it is confirmed mStreamSelf is null.
        // Confirming it sets mStreamSelf and stores "0" under stopServerSwitch, and a second main
        // screen then shows no dialog.
        stopPrivacyDialogFragment dialog = (stopPrivacyDialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        assertNull(Configs.mStreamSelf);
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        runFor(200);
        assertNotNull(Configs.mStreamSelf);
        assertEquals("0", main.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("stopServerSwitch", ""));
        activity_fragment_main again = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        runFor(200);
        assertNull(again.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void twoBacksWithinTwoSecondsEndTheApp() {
        activity_fragment_main main = connectedMain();
        // The first back press only shows the exit toast and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runFor(200);
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException so the test JVM keeps running.
        // checkPermission allows every other check, so installing the manager does not block
        // anything else. The old manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            runFor(200);
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The exit call throws, so these can only be true if finish and isAppExit happen before
        // System.exit is reached.
        assertTrue(main.isFinishing());
        assertTrue(Configs.isAppExit);
    }
}
