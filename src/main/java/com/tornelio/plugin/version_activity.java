/*
 * Read-only version screen: onCreate applies the theme, inflates the layout and fills two labels
 * from Configs.driveInfo, and tapping the lv_versionInfo row closes it.
 */
package com.tornelio.plugin;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tornelio.plugin.dataConfig.Configs;
import com.comm.ColorTheme;

public class version_activity extends FragmentActivity implements View.OnClickListener {
    private LinearLayout lv_versionInfo;
    private TextView tv_hardwareVersion;
    private TextView tv_hardwareSoftwareVersion;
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
        setContentView(R.layout.activity_version_infom);
        lv_versionInfo = findViewById(R.id.lv_versionInfo);
        tv_hardwareVersion = findViewById(R.id.tv_hardwareVersion);
        tv_hardwareSoftwareVersion = findViewById(R.id.tv_hardwareSoftwareVersion);
        lv_versionInfo.setOnClickListener(this::onClick);
        initInfomation();
    }

    // 版本号信息的显示
    private void initInfomation(){
        // Values are read once at creation, so a later change in driveInfo shows only after the
        // screen is reopened.
        tv_hardwareVersion.setText(Configs.driveInfo.getHardwareVersion());
        tv_hardwareSoftwareVersion.setText(Configs.driveInfo.getHardwareSoftwareVersion());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_versionInfo:
                finish();
                break;
        }
    }
}
