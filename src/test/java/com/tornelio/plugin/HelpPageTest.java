/*
 * Tests the help tab and the user guide entry of the main screen. tab builds a fresh main
 * activity, clicks one bottom menu button and runs the looper briefly; the tests then check a
 * four-page ViewPager kept in step with its radio buttons both ways, a teaching list whose first
 * group expands on tap, and a guide dialog chosen by Configs.driveMode for several models and
 * clicked through to its end.
 */
package com.tornelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tornelio.dialogs.Dialog_Fragment_Howuser2;
import com.tornelio.dialogs.Dialog_Fragment_Howuser_Note3;
import com.tornelio.plugin.dataConfig.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpPageTest extends AppTest {
    /**
     * Builds an untracked activity, so stopDevice does not close it.
     */
    private activity_fragment_main tab(int id) {
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        main.findViewById(id).performClick();
        runFor(300);
        return main;
    }

    @Test
    public void fourPagesFollowTheirRadioButtonsBothWays() {
        activity_fragment_main main = tab(R.id.rd_selector_min_menu3);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.cb_parts).performClick();
        runFor(200);
        // The third radio button maps to index 2, as pages count from zero.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        runFor(200);
        // The reverse direction: page 3 must check the fourth button.
        assertTrue(((RadioButton) main.findViewById(R.id.cb_other)).isChecked());
        View other = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(main.getString(R.string.help_other), ((TextView) other.findViewById(R.id.tv_help_text)).getText().toString());
    }

    @Test
    public void teachingListOpensAGroupOnTap() {
        activity_fragment_main main = tab(R.id.rd_selector_min_menu3);
        main.findViewById(R.id.cb_foundation).performClick();
        runFor(500);
        RecyclerView list = main.findViewById(R.id.rv_company);
        assertEquals(4, list.getAdapter().getItemCount());
        // A RecyclerView makes no child views until measured and laid out, so getChildAt(0) would
        // be null without these calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Getting started", ((TextView) list.getChildAt(0).findViewById(R.id.tv_company_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.list_item).performClick();
        runFor(200);
        // From 4 to 8 items: the tapped group adds four rows.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    private static void stepToTheEnd(FragmentManager fm, String tag) {
        // Looked up once, so every click goes to this dialog's view.
        DialogFragment guide = (DialogFragment) fm.findFragmentByTag(tag);
        // At most six clicks, stopping once the tag is gone; a guide still open after six fails
        // the assertNull.
        for (int i = 0; i < 6 && fm.findFragmentByTag(tag) != null; i++) {
            guide.getView().findViewById(R.id.tv_howuser_sure).performClick();
            runFor(100);
        }
        assertNull(tag, fm.findFragmentByTag(tag));
    }

    @Test
    public void modelPicksItsGuideAndEachGuideStepsToItsEnd() {
        activity_fragment_main main = tab(R.id.rd_selector_min_menu4);
        FragmentManager fm = main.getSupportFragmentManager();
        // Each pair is a drive mode and the dialog class it should open, shown under that mode as
        // its tag; null skips the class check, and an unknown mode expects the generic guide
        // class.
        String[][] models = {{"Note3", Dialog_Fragment_Howuser_Note3.class.getName()}, {"unknown", Dialog_Fragment_Howuser2.class.getName()},
                {"R1", null}, {"D3", null}, {"T15", null}, {"T5", null}, {"X1", null}};
        for (String[] model : models) {
            Configs.driveMode = model[0];
            main.findViewById(R.id.lv_mycenter_1).performClick();
            runFor(200);
            if (model[1] != null) {
                assertEquals(model[1], fm.findFragmentByTag(model[0]).getClass().getName());
            }
            stepToTheEnd(fm, model[0]);
        }
    }
}
