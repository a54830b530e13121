package com.tornelio.plugin;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;


import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

/**
 * Live-view settings: screen backlight, camera light and sensor lock, kept through HawkUtil. It
 * returns 262 so the live view applies them.
 */
public class SetActivity extends BaseActivity {
    public static final int RESULT_SET = 262;

    public static void open(BaseActivity activity, int deviceType, String bbHostAddress) {
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", deviceType);
        bundle.putString("bbHostAddress", bbHostAddress);
        activity.startActivityForResult(bundle, SetActivity.class, RESULT_SET);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        SeekBar sb_back_light = findViewById(R.id.sb_back_light);
        SeekBar sb_camera_light = findViewById(R.id.sb_camera_light);
        Switch sw_sensor_lock = findViewById(R.id.sw_sensor_lock);
        sb_back_light.setProgress((int) (HawkUtil.getBackLight() * 100));
        sb_camera_light.setProgress((int) (HawkUtil.getCameraLight() * 100));
        sw_sensor_lock.setChecked(HawkUtil.getSensorLocked());
        sb_back_light.setOnSeekBarChangeListener(new Progress() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                HawkUtil.setBackLight(progress / 100f);
            }
        });
        sb_camera_light.setOnSeekBarChangeListener(new Progress() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                HawkUtil.setCameraLight(progress / 100f);
                Configs.setCamLed(progress / 100f, true);
            }
        });
        sw_sensor_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HawkUtil.setSensorLocked(isChecked);
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_img).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        finishResult(RESULT_SET);
    }

    private abstract static class Progress implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
