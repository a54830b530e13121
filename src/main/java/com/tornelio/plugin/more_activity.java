/*
 * Builds a screen of three tappable views after loading the color theme: the back image finishes
 * the activity, and the two update rows hand update_hare_activity or update_software_activity to
 * skipActivity.
 */
package com.tornelio.plugin;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.MinoMex.RxActivityTool;
import com.comm.ColorTheme;

/**
 * More information: the firmware and the app update screens.
 */
public class more_activity extends FragmentActivity {
    private ColorTheme newTheme = new ColorTheme(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever loadTheme sets is in place when the layout is
        // inflated.
        newTheme.loadTheme(this);
        setContentView(R.layout.activity_more);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        findViewById(R.id.lv_update_hare).setOnClickListener(v -> RxActivityTool.skipActivity(this, update_hare_activity.class));
        findViewById(R.id.lv_update_software).setOnClickListener(v -> RxActivityTool.skipActivity(this, update_software_activity.class));
    }
}
