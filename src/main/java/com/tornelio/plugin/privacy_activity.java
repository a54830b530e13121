/*
 * Inflates activity_privacy after ColorTheme.loadTheme has run and wires only its back image,
 * which finishes the activity.
 */
package com.tornelio.plugin;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.comm.ColorTheme;

/**
 * The privacy policy.
 */
public class privacy_activity extends FragmentActivity {
    private ColorTheme newTheme = new ColorTheme(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme first, then layout, in the same order as more_activity.
        newTheme.loadTheme(this);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
    }
}
