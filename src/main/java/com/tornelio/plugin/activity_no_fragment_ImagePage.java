package com.tornelio.plugin;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.comm.ColorTheme;

/**
 * The saved photos and videos as a screen of its own, opened from the live view.
 */
public class activity_no_fragment_ImagePage extends FragmentActivity {
    private ColorTheme newTheme = new ColorTheme(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newTheme.loadTheme(this);
        setContentView(R.layout.activity_image_page);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_images, new activity_fragment_ImagePage()).commit();
        }
    }
}
