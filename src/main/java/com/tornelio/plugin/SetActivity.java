/*
 * Settings screen for the live view. Two AdjustLineView sliders and a switch write straight to
 * HawkUtil as they change, and each camera light value is also passed to Configs.setCamLed at
 * once. The reset label opens DialogFragment_led_defult with this screen's handler. Message 103
 * from it restores both lights and moves the sliders to match. Back finishes with RESULT_SET
 * instead of the default finish.
 */
package com.tornelio.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.Switch;


import com.MinoMex.works.ui.AdjustLineView;
import com.MinoMex.works.ui.BaseConfig;
import com.tornelio.dialogs.DialogFragment_led_defult;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

/**
 * Live-view settings: screen backlight, camera light and sensor lock, kept through HawkUtil. It
 * returns RESULT_SET so the live view applies them.
 */
public class SetActivity extends BaseActivity {
    /**
     * Serves as the request code in open and as the code passed to finishResult in onBackPressed.
     */
    public static final int RESULT_SET = 262;
    private AdjustLineView sb_back_light;
    private AdjustLineView sb_camera_light;
    /**
     * Message 103 comes from DialogFragment_led_defult on confirm: both lights go back to their
     * defaults.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 103) {
            HawkUtil.setBackLight(BaseConfig.BACK_LIGHT_STAND);
            HawkUtil.setCameraLight(BaseConfig.CAMERA_LIGHT_STAND);
            Configs.setCamLed(BaseConfig.CAMERA_LIGHT_STAND, true);
            // The sliders are moved after the values are saved, so the stored and shown positions
            // agree. The handler runs on the main looper, where views may be touched.
            sb_back_light.setPosition(BaseConfig.BACK_LIGHT_STAND);
            sb_camera_light.setPosition(BaseConfig.CAMERA_LIGHT_STAND);
        }
        // Every message counts as handled; codes other than 103 are ignored.
        return true;
    });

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
        sb_back_light = findViewById(R.id.sb_back_light);
        sb_camera_light = findViewById(R.id.sb_camera_light);
        Switch sw_sensor_lock = findViewById(R.id.sw_sensor_lock);
        // Set before the listener is attached, so loading the saved value does not write it back.
        sw_sensor_lock.setChecked(HawkUtil.getSensorLocked());
        // Saved on every reported move, whatever isUp is.
        sb_back_light.setAdjustScrollCallback((position, isUp) -> HawkUtil.setBackLight(position));
        // The camera light is both stored and passed to Configs.setCamLed on each move, the same
        // two steps as in the reset path.
        sb_camera_light.setAdjustScrollCallback((position, isUp) -> {
            HawkUtil.setCameraLight(position);
            Configs.setCamLed(position, true);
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
        findViewById(R.id.tv_reset_default).setOnClickListener(v ->
                DialogFragment_led_defult.newInstance(handler).show(getSupportFragmentManager(), "reset"));
    }

    @Override
    public void onBackPressed() {
        // Makes the back key and the back image finish the same way, with RESULT_SET.
        finishResult(RESULT_SET);
    }
}
