/*
 * Displays the device details held in Configs.driveInfo as read-only text and lets the user close
 * the page or open version_activity. onCreate applies the theme and, when the style is light, a
 * light status bar. It then binds the views, fills them through initInfomation and resizes the two
 * info blocks with setLv_childHeight. setLv_childHeight overwrites lvProHeight on each call, so
 * after onCreate the array holds the values of the second block.
 */
package com.tornelio.plugin;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.MinoMex.RxActivityTool;
import com.tornelio.plugin.dataConfig.Configs;
import com.comm.ColorTheme;
import com.comm.screenHelper;

public class activity_driveInfo extends FragmentActivity implements View.OnClickListener {

    /**
     * Built with the activity itself when the field is initialized. loadTheme is then called first
     * thing in onCreate, before super.onCreate.
     */
    private ColorTheme newTheme = new ColorTheme(this);
    private LinearLayout lv_drvieinfo, lv_drvieinfo_no1, lv_version;
    private TextView tv_companyName, tv_mac, tv_serialNO, tv_driveNO, tv_wifi_mode;
    private TextView tv_versionNO, tv_random_num;
    /**
     * Index 0 holds the height setting and index 1 the bottom margin of the last block passed to
     * setLv_childHeight. The second call in onCreate overwrites the values from the first.
     */
    private int[] lvProHeight = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newTheme.loadTheme(this);
        //6.0以上修改状态栏为黑色字体图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Configs.isStyleLight) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_drive_infomation);
        lv_drvieinfo = findViewById(R.id.lv_drvieinfo);
        tv_companyName = findViewById(R.id.tv_companyName);
        tv_mac = findViewById(R.id.tv_mac);
        lv_version = findViewById(R.id.lv_version);
        tv_serialNO = findViewById(R.id.tv_serialNO);
        tv_driveNO = findViewById(R.id.tv_driveNO);
        tv_versionNO = findViewById(R.id.tv_versionNO);
        tv_random_num = findViewById(R.id.tv_random_num);
        tv_wifi_mode = findViewById(R.id.tv_wifi_mode);

        lv_drvieinfo_no1 = findViewById(R.id.lv_drvieinfo_no1);
        LinearLayout lv_drvieinfo_no2 = findViewById(R.id.lv_drvieinfo_no2);
        // Only these two blocks get click listeners. onClick dispatches on their view ids, and any
        // other id falls through with no effect.
        lv_drvieinfo.setOnClickListener(this::onClick);
        lv_version.setOnClickListener(this::onClick);
        initInfomation();
        setLv_childHeight(lv_drvieinfo_no1);
        setLv_childHeight(lv_drvieinfo_no2);
    }

    /**
     * Forces the block to wrap its content with a 24 px bottom margin and records both values in
     * lvProHeight.
     */
    private void setLv_childHeight(LinearLayout parent) {
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) parent.getLayoutParams();
        screenHelper.getScreenHeight(this);
        layoutParams.bottomMargin=24;
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT is a negative constant, so lvProHeight[0] holds that flag, not a pixel
        // height.
        lvProHeight[0] =  layoutParams.height;
        lvProHeight[1] =  layoutParams.bottomMargin;
        parent.setLayoutParams(layoutParams);

    }

    /**
     * 初始化设备信息
     */
    private void initInfomation() {
        tv_companyName.setText(Configs.driveInfo.getCompanyName());
        tv_mac.setText(Configs.driveInfo.getMAC());
        tv_serialNO.setText(Configs.driveInfo.getSerialNO());
        tv_driveNO.setText(Configs.driveInfo.getDriveNO());

        // Shown as SoC, a dash, then the combined hardware and software version. For example, "X1"
        // and "2.3" display as "X1-2.3".
        tv_versionNO.setText( Configs.driveInfo.getSoc()+"-"+Configs.driveInfo.getHardwareSoftwareVersion());
        tv_wifi_mode.setText(Configs.driveInfo.getWifi_mode());
        tv_random_num.setText(Configs.driveInfo.getRandom_num());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_drvieinfo:
                finish();
                break;
            case R.id.lv_version:
                // Launched from Configs.mContext rather than this activity, so the new screen
                // opens from whatever context that field last held.
                RxActivityTool.skipActivity(Configs.mContext, version_activity.class);
                break;

        }
    }
}
