/*
 * Settings screen for the connected drive: it applies the theme, publishes itself as
 * Configs.mContext, and routes taps on its rows to finishing, opening the name, placement or
 * delete dialogs, or switching to the more-info, device-info and Wi-Fi screens. The three dialogs
 * each receive a MyHandler, and its messages are how results come back here: 0x55 rereads
 * Configs.driveName into the name label and 0x58 starts the uninstall request. The handler holds
 * the activity only weakly, so a message that arrives after the activity is gone is dropped.
 */
package com.tornelio.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.MinoMex.RxActivityTool;
import com.tornelio.dialogs.EditDriveDialogFragment;
import com.tornelio.dialogs.PlacemenDialogFragment;
import com.tornelio.dialogs.delDriveDialogFragment;
import com.tornelio.plugin.dataConfig.Configs;
import com.comm.ColorTheme;

import java.lang.ref.WeakReference;

// APP的设置面板
public class settings_activity extends FragmentActivity implements View.OnClickListener {
    private MyHandler myHandler;
    private LinearLayout lv_setting;
    private LinearLayout lv_set_drive;
    private TextView tv_driveName;
    private LinearLayout lv_placement;
    private LinearLayout lv_wif_page;
    private LinearLayout lv_machineInfo;
    private LinearLayout lv_delDrive;
    private LinearLayout lv_moreInformation;
    private ColorTheme newTheme = new ColorTheme(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newTheme.loadTheme(this);
        //设置状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Configs.isStyleLight) {
            //设置状态栏为黑色字体，此代码只在安卓 6.0 以上有效果
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        myHandler = new MyHandler(this);
        // Shared global context: deleteDrive, the Toast and the RxActivityTool.skipActivity calls
        // below all go through Configs.mContext, so it must point at a live activity when they
        // run.
        Configs.mContext = this;
        setContentView(R.layout.activity_settings);
        lv_setting = findViewById(R.id.lv_setting); //返回上一层界面
        lv_set_drive = findViewById(R.id.lv_set_drive); //设置drive名字
        tv_driveName = findViewById(R.id.tv_driveName); //显示驱动器的名字
        lv_placement = findViewById(R.id.lv_placement);//设置安装方式
        lv_machineInfo = findViewById(R.id.lv_machineInfo); //设备信息界面
        lv_wif_page = findViewById(R.id.lv_wif_page); //wif信息页面
        // Shows the name cached in Configs at creation; a later rename reaches this label only
        // through handler message 0x55.
        tv_driveName.setText(Configs.driveName); //设置drive的名字
        lv_delDrive = findViewById(R.id.lv_delDrive); //删除设备
        lv_moreInformation = findViewById(R.id.lv_moreInformation); //更多信息
        lv_setting.setOnClickListener(this::onClick);
        lv_set_drive.setOnClickListener(this::onClick);
        lv_placement.setOnClickListener(this::onClick);
        lv_machineInfo.setOnClickListener(this::onClick);
        lv_wif_page.setOnClickListener(this::onClick);
        lv_delDrive.setOnClickListener(this::onClick);
        lv_moreInformation.setOnClickListener(this::onClick);
        RxActivityTool.addActivity(this);
    }

	/**
	 * Static so the static handler can call it; it builds a package: URI from the app's own
	 * package name and fires ACTION_DELETE, which asks the system to show its uninstall prompt for
	 * this app. It depends on Configs.mContext being set.
	 */
	private static void deleteDrive() {
		// 请求系统卸载当前APP
		Uri packageUri = Uri.parse("package:" + Configs.mContext.getPackageName());
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		Configs.mContext.startActivity(uninstallIntent);
	}

	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            //  返回上一层
            case R.id.lv_setting:
                finish();
                break;
            // 设备的名字
            case R.id.lv_set_drive:
                FragmentManager fm = getSupportFragmentManager();
                // Each dialog gets myHandler; the messages handled in MyHandler are the way their
                // results reach this screen.
                EditDriveDialogFragment editDialog = EditDriveDialogFragment.newInstance(myHandler);
                editDialog.show(fm, "edit");
                break;
            // 设备摆放的方式
            case R.id.lv_placement:
                FragmentManager fmp = getSupportFragmentManager();
                PlacemenDialogFragment dialogPla = PlacemenDialogFragment.newInstance(myHandler);
                dialogPla.show(fmp, "placemen");
                break;
            // 其他的信息
            case R.id.lv_moreInformation:
                RxActivityTool.skipActivity(Configs.mContext, more_activity.class);
                break;
            // 设备信息
            case R.id.lv_machineInfo:
                // Without a MAC in Configs.driveInfo the device-info screen is not opened; a long
                // toast is shown and the click ends here.
                if(Configs.driveInfo.getMAC()==null){
                    Toast.makeText(Configs.mContext, getResources().getString(R.string.noFindDirveInfo),Toast.LENGTH_LONG).show();
                    return;
                }
                RxActivityTool.skipActivity(Configs.mContext, activity_driveInfo.class);
                break;
//            wifi相关信息
            case R.id.lv_wif_page:
                RxActivityTool.skipActivity(Configs.mContext, wifiInfo_activity.class);
                break;
//            删除drive
            case R.id.lv_delDrive:
                FragmentManager fm2 = getSupportFragmentManager();
                delDriveDialogFragment delDriveDialog = delDriveDialogFragment.newInstance(myHandler);
                delDriveDialog.show(fm2, "");
                break;
        }
    }

    /**
     * Static nested class holding the activity through a WeakReference, so queued messages do not
     * keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<settings_activity> mActivity;

        public MyHandler(settings_activity activity) {
            mActivity = new WeakReference<settings_activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            settings_activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Any other message code is ignored.
            switch (msg.what) {
                case 0x55: //刷新设备名字显示
                    activity.tv_driveName.setText(Configs.driveName);
                    break;
				case 0x58: //删除APP
					deleteDrive();
					break;
            }

        }
    }

    /**
     * Inner receiver that only logs a line for each broadcast it gets and changes no state.
     */
    class CallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("settingsActivity", "onReceive: 固定快捷方式的回调");
        }
    }
}
