/*
 * Software update screen whose check is a timed animation: onCreate resets progress and starts a
 * Timer whose ShowTimerTask posts message 1 every 200 ms after a 500 ms delay. MyHandler adds 10
 * to progress per message and, once it has reached 100, stops the timer and shows the update-info
 * text. The check button restarts the animation only while the timer is still alive. The handler,
 * progress counter, ring view and timer task are static and shared by all instances.
 */
package com.tornelio.plugin;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.MinoMex.CircleLoadingView;
import com.tornelio.plugin.dataConfig.Configs;
import com.comm.ColorTheme;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class update_software_activity extends FragmentActivity implements View.OnClickListener {
    private static MyHandler myHandler;
    private LinearLayout lv_update_software_dack;
    private TextView checkUpgrade;
    private LinearLayout lv_update_ico;
    /**
     * Static so the static handler can set its progress directly; each onCreate points it at the
     * view of the new layout.
     */
    private static CircleLoadingView circular;
    private TextView tv_updateInfo;
    private static int progress = 0;
    private Timer showTimer = new Timer();
    private static ShowTimerTask showTimerTask;
    private ColorTheme newTheme = new ColorTheme(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newTheme.loadTheme(this);
        //设置状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&& Configs.isStyleLight) {
            //设置状态栏为黑色字体，此代码只在安卓 6.0 以上有效果
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_update_software_info);
        checkUpgrade = findViewById(R.id.tv_bu_checkUpGrade);
        lv_update_software_dack = findViewById(R.id.lv_update_software_dack);
        circular = findViewById(R.id.circular); //转圈的控件
        tv_updateInfo = findViewById(R.id.tv_updateInfo); //在转圈下面的文字显示
        lv_update_ico = findViewById(R.id.lv_update_ico); //转圈的控件的背景
        if (!Configs.isStyleLight) {
            ImageView back_img = findViewById(R.id.back_img);
            back_img.setImageDrawable(getDrawable(R.mipmap.actionbar_back2));
        }
        lv_update_software_dack.setOnClickListener(this::onClick);
        checkUpgrade.setOnClickListener(this::onClick);

        myHandler = new MyHandler(this);
        // The check animation starts from 0 as soon as the screen opens, also when it is opened
        // again.
        progress = 0;
        startShowTimer();
    }

    /**
     * Cancels any earlier task and schedules a new one: first tick at 500 ms, then every 200 ms,
     * so ten ticks reach 100 at about 2.3 s and the eleventh, at about 2.5 s, ends the animation.
     */
    private void startShowTimer() {
        if (showTimer != null) {
            if (showTimerTask != null) {
                showTimerTask.cancel();
            }
        }
        showTimerTask = new ShowTimerTask();
        showTimer.schedule(showTimerTask, 500, 200);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_update_software_dack:
                finish();
                break;
            case R.id.tv_bu_checkUpGrade:
                // Acts only while showTimer is non-null; after the handler has finished the
                // animation and set it to null, this click changes nothing.
                if (showTimer != null) {
                    // the running Timer is cancelled, or its thread would stay alive
                    showTimer.cancel();
                    showTimer = null;
                    tv_updateInfo.setText(R.string.tv_chenking_updata);
                    progress = 0;
                    // A cancelled Timer cannot be reused, so a new one is created before
                    // startShowTimer schedules on it.
                    showTimer = new Timer();
                    startShowTimer();
                }
                break;
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<update_software_activity> mActivity;

        public MyHandler(update_software_activity activity) {
            mActivity = new WeakReference<update_software_activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            update_software_activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0x01:
                    // Adds 10 per tick; once 100 is reached the next tick cancels and clears the
                    // timer and replaces the checking text with the update-info text.
                    if (progress < 100) {
                        progress = progress + 10;
                        activity.lv_update_ico.setVisibility(View.INVISIBLE);
                        circular.setProgress(progress);
                    } else {
                        activity.showTimer.cancel();
                        activity.showTimer = null;
                        activity.tv_updateInfo.setText(R.string.tv_updateInfo);
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's thread and only posts message 1, leaving every view change to MyHandler.
     */
    private static class ShowTimerTask extends TimerTask {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(1);
        }
    }
}
