/*
 * Shows a splash screen for about one second, then hands off to the main tabbed screen. onCreate
 * stores itself as Configs.mContext and posts UPDATE_HOME_PAGE to a static MyHandler with a 1000
 * ms delay. The handler then skips to activity_fragment_main and finishes the current screen. A
 * repeating Timer path feeds the same message through ShowTimerTask, and the window goes
 * full-screen immersive each time it gains focus.
 */
package com.tornelio.plugin;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.MinoMex.RxActivityTool;
import com.tornelio.plugin.dataConfig.Configs;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class activity_StartPage extends ActivityBase {
    public static final int UPDATE_HOME_PAGE = 1;
    /**
     * Shared by every instance. startShowTimer cancels the previous task before scheduling a new
     * one, so a second call does not leave two tasks posting.
     */
    private static Timer showTimer = new Timer();
    private static ShowTimerTask showTimerTask;
    private static MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        mHandler = new MyHandler(this);
        Configs.mContext = this;
        // Configs.mContext must already be set when this fires, because the handler passes that
        // field to the activity switch.
        mHandler.sendEmptyMessageDelayed(UPDATE_HOME_PAGE, 1000);
    }

    private static void startShowTimer() {
        if (showTimer != null) {
            if (showTimerTask != null) {
                showTimerTask.cancel();
            }
        }
        showTimerTask = new ShowTimerTask();
        showTimer.schedule(showTimerTask, 1000, 1000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive sticky flag needs API 19. The flags are reapplied on every focus gain so
        // the bars hide again after focus returns.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private static class ShowTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread. Posting through mHandler moves the screen switch onto the
            // main looper.
            mHandler.sendEmptyMessage(UPDATE_HOME_PAGE);
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<activity_StartPage> mActivity;

        MyHandler(activity_StartPage activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity_StartPage activity = mActivity.get();
            switch (msg.what) {
                case UPDATE_HOME_PAGE:
                    RxActivityTool.skipActivityAndFinish(Configs.mContext, activity_fragment_main.class);
                    break;
            }
        }
    }
}
