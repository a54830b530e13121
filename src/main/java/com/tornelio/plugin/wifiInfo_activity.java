/*
 * Read-only Wi-Fi details screen: onCreate applies the theme, fills five labels from
 * Configs.wifiConfigs once, and tapping the lv_wifiInfo row closes it.
 */
package com.tornelio.plugin;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tornelio.plugin.dataConfig.Configs;
import com.comm.ColorTheme;

public class wifiInfo_activity extends FragmentActivity implements View.OnClickListener {
    private LinearLayout lv_wifiInfo;
    private TextView tv_wifiName;
    private TextView tv_wifiStrength;
    private TextView tv_Rssi;
    private TextView tv_ipAdd;
    private TextView tv_dssid;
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
        setContentView(R.layout.activity_wifi_info);
        lv_wifiInfo = findViewById(R.id.lv_wifiInfo); //wif界面
        tv_wifiName = findViewById(R.id.tv_wifiName); //wifi名字
        tv_wifiStrength = findViewById(R.id.tv_wifiStrength); //wifi强度
        tv_Rssi = findViewById(R.id.tv_Rssi); //wifi Rssi
        tv_ipAdd = findViewById(R.id.tv_ipAdd); //IP
        tv_dssid = findViewById(R.id.tv_dssid); //dssid
        // In the dark style the back arrow is swapped for the night drawable; the light style
        // keeps the image set in the layout.
        if (!Configs.isStyleLight) {
            ImageView back_img = findViewById(R.id.back_img);
            back_img.setImageDrawable(getDrawable(R.drawable.back_img_night));
        }
        lv_wifiInfo.setOnClickListener(this::onClick);
        initInfomation();
    }
    // wifi信息的显示
    private void initInfomation(){
        // Each getter's value goes straight into setText and is read only here, so a later Wi-Fi
        // change shows only after the screen is reopened.
        tv_wifiName.setText(Configs.wifiConfigs.getWifiName());
        tv_wifiStrength.setText(Configs.wifiConfigs.getWifiStrength());
        tv_Rssi.setText(Configs.wifiConfigs.getRSSI());
        tv_ipAdd.setText(Configs.wifiConfigs.getIpAddress());
        tv_dssid.setText(Configs.wifiConfigs.getBSSID());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the lv_wifiInfo row is registered with this listener, so any other view id passes
        // through the switch with no effect.
        switch (view.getId()) {
            case R.id.lv_wifiInfo:
                finish();
                break;
        }
    }
}
