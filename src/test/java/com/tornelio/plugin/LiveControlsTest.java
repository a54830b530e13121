/*
 * Robolectric tests that work the live camera screen's controls by clicking its views, then check
 * view visibility, the requested orientation, camera-side values on the shared device object and
 * settings stored through HawkUtil. Every test opens the screen through LiveViewTest.openLiveView,
 * so each one starts from the home tab with a first frame already drawn. The helper tapMode picks
 * an entry in the mode strip, and slide draws a slider and then drags it. Both helpers run the
 * looper afterwards, so posted work finishes before the asserts. Tests that change the sensor lock
 * or the back light set them back at the end, because those values are stored and outlive the
 * activity.
 */
package com.tornelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.MinoMex.works.ui.AdjustLineView;
import com.MinoMex.works.ui.SurfaceView;
import com.MinoMex.works.ui.WorkActivity20;
import com.MinoMex.works.ui.WorkCoverSelectTakePhoto;
import com.MinoMex.works.ui.WorkModeTopScrollView;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LiveControlsTest extends AppTest {
    /**
     * Clicks the type_name child of the strip entry, not the entry's own item view.
     * findViewHolderForAdapterPosition returns null for an entry that is not laid out, so position
     * must be on screen. The 500 ms run lets the mode change and its view updates take effect.
     */
    private static void tapMode(WorkActivity20 live, int position) {
        RecyclerView strip = live.findViewById(R.id.hv_mode_top);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.type_name).performClick();
        runFor(500);
    }

    @Test
    public void modeStripChangesTheBottomBarAndOralModeLightsFully() {
        // Brightness starts at 20, so reaching 100 later shows that the oral mode raised it rather
        // than finding it already full.
        device.brightness = 20;
        WorkActivity20 live = LiveViewTest.openLiveView();
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_ear).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_to_photo).getVisibility());
        // Mode 1 swaps the ear button for the to-photo button. Mode 2 sets full light and
        // SWITCH_NURSE and brings the ear button back.
        tapMode(live, 1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_to_photo).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.iv_ear).getVisibility());
        tapMode(live, 2);
        waitFor("full light", () -> device.brightness == 100);
        assertTrue(Configs.SWITCH_NURSE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_ear).getVisibility());
    }

    @Test
    public void wideAndFocusChangeTheScale() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        SurfaceView surface = live.work_view_camera_view.getSurfaceView();
        live.findViewById(R.id.camera_type_small).performClick();
        runFor(200);
        // The small lens sets the surface scale to 6 and the big lens sets it back to 1.
        assertEquals(6, surface.getScall());
        live.findViewById(R.id.camera_type_big).performClick();
        runFor(200);
        assertEquals(1, surface.getScall());
    }

    @Test
    public void lockHidesTheControlsAndPinsTheOrientation() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        View lock = live.findViewById(R.id.img_ImagePager_lock);
        lock.performClick();
        runFor(200);
        // The mode strip goes INVISIBLE, which keeps its layout space, while the bottom tab only
        // has to be not shown. Either portrait constant is accepted.
        assertEquals(View.INVISIBLE, live.findViewById(R.id.hv_mode_top).getVisibility());
        assertFalse(live.findViewById(R.id.rl_bottom_tab).isShown());
        assertTrue(live.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || live.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        assertTrue(live.baseVideoView.getLocked());
        lock.performClick();
        runFor(200);
        // Unlocking hands the orientation back to the full sensor and shows the strip again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.hv_mode_top).getVisibility());
    }

    @Test
    public void rotationSwitchesTheTopViews() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        // The click only requests landscape, and Robolectric does not rotate on its own. So the
        // test switches the resource qualifiers and calls onConfigurationChanged itself with a
        // landscape copy of the current configuration.
        live.findViewById(R.id.iv_portrait_landscap).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(live.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        live.onConfigurationChanged(landscape);
        runFor(200);
        // Exactly one WorkModeTopScrollView child may be visible after the turn, and it must be
        // the one holding the lock2 button.
        int visible = 0;
        for (int i = 0; i < live.baseVideoView.getChildCount(); i++) {
            View child = live.baseVideoView.getChildAt(i);
            if (child instanceof WorkModeTopScrollView && child.getVisibility() == View.VISIBLE) {
                visible++;
                assertTrue(child.findViewById(R.id.img_ImagePager_lock2) != null);
            }
        }
        assertEquals(1, visible);
    }

    @Test
    public void earSideIsRefusedWhileTheSensorIsLocked() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        // The sensor lock is stored globally, so the finally block clears it even when an assert
        // fails, and later tests start unlocked.
        HawkUtil.setSensorLocked(true);
        try {
            live.findViewById(R.id.iv_ear).performClick();
            assertEquals(live.getString(R.string.tip_close_sensor), ShadowToast.getTextOfLatestToast());
            assertFalse(live.baseVideoView.getEarStatus());
        } finally {
            HawkUtil.setSensorLocked(false);
        }
        // The same click after unlocking turns the ear side on, which shows that the lock alone
        // caused the refusal.
        live.findViewById(R.id.iv_ear).performClick();
        assertTrue(live.baseVideoView.getEarStatus());
    }

    @Test
    public void tweezersReachTheCamera() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        live.findViewById(R.id.iv_tweezer).performClick();
        // The tweezer button toggles: the first click must bring the device to state 1 and the
        // second to state 2.
        waitFor("open", () -> device.tweezer == 1);
        live.findViewById(R.id.iv_tweezer).performClick();
        waitFor("closed", () -> device.tweezer == 2);
    }

    @Test
    public void filterFromThePanelChangesTheDrawnFrame() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        SurfaceView surface = live.work_view_camera_view.getSurfaceView();
        RecyclerView filters = live.findViewById(R.id.rv_filter);
        // Clicks the filter at adapter position 4, then draws the surface into a bitmap and reads
        // one pixel from it.
        filters.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.fl_top).performClick();
        Bitmap drawn = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(drawn));
        // The sample point is a tenth of the width from the left and 10 px above the middle. For a
        // 1000 px wide surface that is x = 500 - 400 = 100. With the filter on, red and green
        // there differ by less than 20.
        int red = drawn.getPixel(drawn.getWidth() / 2 - surface.getWidth() * 2 / 5, drawn.getHeight() / 2 - 10);
        assertTrue(Math.abs(Color.red(red) - Color.green(red)) < 20);
        // live.findViewById returns the first fl_top in the window, not necessarily the one
        // clicked at position 4. After this click the same pixel must be strongly red: red above
        // green plus 100.
        live.findViewById(R.id.fl_top).performClick();
        surface.draw(new Canvas(drawn));
        red = drawn.getPixel(drawn.getWidth() / 2 - surface.getWidth() * 2 / 5, drawn.getHeight() / 2 - 10);
        assertTrue(Color.red(red) > Color.green(red) + 100);
    }

    @Test
    public void recordButtonChoiceSwitchesIt() {
        // The model is set before the screen opens, so the screen sees Note3 from its start.
        device.model = "Note3";
        WorkActivity20 live = LiveViewTest.openLiveView();
        tapMode(live, 0);
        live.findViewById(R.id.iv_record).performLongClick();
        // A long press opens the cover chooser. Robolectric does not return results by itself, so
        // the chooser's result code and intent are handed back to the live screen by hand.
        WorkCoverSelectTakePhoto cover = started(live, WorkCoverSelectTakePhoto.class).get();
        cover.findViewById(R.id.tv_select_photo).performClick();
        shadowOf(live).receiveResult(shadowOf(live).getNextStartedActivityForResult().intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        runFor(200);
        // Counting first means exactly one new .jpg proves that a plain click on the record button
        // now takes a photo.
        int before = LiveViewTest.savedCount(".jpg");
        live.findViewById(R.id.iv_record).performClick();
        waitFor("a photo from the record button", () -> LiveViewTest.savedCount(".jpg") == before + 1);
    }

    @Test
    public void settingsAreAppliedOnReturn() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        live.findViewById(R.id.iv_to_set).performClick();
        // peek leaves the started intent in place for started() to fetch, and keeps the request to
        // pass to receiveResult later.
        Intent request = shadowOf(live).peekNextStartedActivityForResult().intent;
        SetActivity set = started(live, SetActivity.class).get();
        slide(set.findViewById(R.id.sb_back_light), 0.3f);
        ((Switch) set.findViewById(R.id.sw_sensor_lock)).setChecked(true);
        set.onBackPressed();
        // Going back from settings must finish with result code 262. Passing that result back
        // applies the 0.3 slider as window brightness and turns on the camera view's sensor lock.
        assertEquals(262, shadowOf(set).getResultCode());
        shadowOf(live).receiveResult(request, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals(0.3f, live.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue(live.work_view_camera_view.isSensorLocked());
        // Clears the lock that the switch stored, so later tests start unlocked.
        HawkUtil.setSensorLocked(false);
    }

    @Test
    public void resetPutsBothLightsBackToTheirDefaults() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        live.findViewById(R.id.iv_to_set).performClick();
        SetActivity set = started(live, SetActivity.class).get();
        // The camera light slider at 0.2 shows up on the device as brightness 20, that is fraction
        // × 100. The default 0.7 later shows up as 70.
        slide(set.findViewById(R.id.sb_camera_light), 0.2f);
        waitFor("the camera light", () -> device.brightness == 20);
        slide(set.findViewById(R.id.sb_back_light), 0.3f);
        set.findViewById(R.id.tv_reset_default).performClick();
        runFor(200);
        ((DialogFragment) set.getSupportFragmentManager().findFragmentByTag("reset")).getView().findViewById(R.id.tv_sure).performClick();
        waitFor("the default camera light", () -> device.brightness == 70);
        assertEquals(0.75f, HawkUtil.getBackLight(), 0.001f);
        assertEquals(0.7f, HawkUtil.getCameraLight(), 0.001f);
    }

    @Test
    public void sliderStaysOnItsBarBeforeItsFirstDrawAndPastItsLeftEnd() {
        WorkActivity20 live = LiveViewTest.openLiveView();
        live.findViewById(R.id.iv_to_set).performClick();
        SetActivity set = started(live, SetActivity.class).get();
        AdjustLineView backLight = set.findViewById(R.id.sb_back_light);
        // The position is set before the slider has been drawn. The drag then goes to -0.2, left
        // of the bar, and the stored value must still end up above 0 and below 0.2.
        backLight.setPosition(0.5f);
        runFor(200);
        slide(backLight, -0.2f);
        assertTrue(HawkUtil.getBackLight() > 0f && HawkUtil.getBackLight() < 0.2f);
        // Puts back the 0.75 default so later tests see the usual back light.
        HawkUtil.setBackLight(0.75f);
    }

    /** Draws the slider as the screen would, then drags it to the given fraction of its width and lets go. */
    private static void slide(View slider, float fraction) {
        // Draws into a throwaway bitmap so the view has done a draw pass before it gets touch
        // events. Only a MOVE and an UP are sent, both at mid-height; x is width × fraction, so
        // 0.3 on a 400 px slider gives 120.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = slider.getWidth() * fraction;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
        runFor(200);
    }
}
