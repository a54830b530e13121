package com.tornelio.plugin;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the main screens; keeps the home tab's handler for the screens that post to it.
 */
public class ActivityBase extends AppCompatActivity {
    /**
     * Static, so one handler is shared by every screen. It is null until setHander runs, and it
     * stays until replaced.
     */
    protected static Handler homeHandler;

    public static void setHander(Handler handler) {
        homeHandler = handler;
    }
}
