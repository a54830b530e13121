/*
 * Firmware update screen: it shows the device's current firmware version, checks for a newer one,
 * and can download it and hand it to the device. On open, getInternetVersion starts a
 * getxmlHandder with the static MyHandler and a Timer whose ShowTimerTask posts message 1 to
 * animate the progress ring. The handler then reacts to messages 3, 4 and 6 about the check, and
 * to 7, 8 and 9 from the listener in downloadFirmware. The handler, progress counter, timer task
 * and the updated and downloading flags are static, so every instance shares them and they outlive
 * one activity; Configs supplies the versions, URL, size and shared context.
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
import com.MinoMex.RxActivityTool;
import com.tornelio.plugin.dataConfig.Configs;
import com.comm.MyProcManager;
import com.comm.ColorTheme;
import com.comm.DownloadFile;
import com.comm.getxmlHandder;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class update_hare_activity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static so the static downloadFirmware and ShowTimerTask can reach it; each onCreate replaces
     * it with a handler for the newest instance.
     */
    private static MyHandler myHandler;
    private LinearLayout lv_update_hare_dack;
    private TextView checkUpgrade;
    private LinearLayout lv_update_ico;
    private CircleLoadingView circular;
    private TextView tv_updateInfo;
    /**
     * Shared by the check animation, which steps it by 10 up to 100, and by the download, whose
     * message 7 overwrites it with the reported percentage.
     */
    private static int progress = 0;
    /**
     * Replaced by a new Timer in getInternetVersion, because a cancelled Timer cannot schedule
     * again, and set to null when the animation ends.
     */
    private Timer showTimer = new Timer();
    private static ShowTimerTask showTimerTask;
    private TextView tv_nowversion;
    private TextView tv_newVersion;
    private TextView tv_nowversion2;
    private LinearLayout lv_newVersion;
    private TextView tv_newVersionSize;
    /**
     * Set once a download succeeds; afterwards the upgrade button only closes the screen, and
     * being static it stays true for later openings in the same process.
     */
    private static boolean updated=false;
    /**
     * Lets only one download run at a time; both the success and the failure callbacks clear it.
     */
    private static boolean downloading=false;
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
        setContentView(R.layout.activity_update_hare_info);
        checkUpgrade = findViewById(R.id.tv_bu_checkUpGrade);
        lv_update_hare_dack = findViewById(R.id.lv_update_hare_dack);
        circular = findViewById(R.id.circular); //转圈的控件
        tv_updateInfo = findViewById(R.id.tv_updateInfo); //在转圈下面的文字显示
        lv_update_ico = findViewById(R.id.lv_update_ico); //转圈的控件的背景
        tv_nowversion = findViewById(R.id.tv_nowversion); //当前的版本号
        tv_nowversion2 = findViewById(R.id.tv_nowversion2); //当前的版本号
        lv_newVersion = findViewById(R.id.lv_newVersion); //新版本界面
        tv_newVersion = findViewById(R.id.tv_newVersion); //新版本号
        tv_newVersionSize = findViewById(R.id.tv_newVersionSize); //新版本大小

        lv_update_hare_dack.setOnClickListener(this::onClick);
        checkUpgrade.setOnClickListener(this::onClick);
        if (!Configs.isStyleLight) {
            ImageView back_img = findViewById(R.id.back_img);
            back_img.setImageDrawable(getDrawable(R.mipmap.actionbar_back2));
        }
        myHandler = new MyHandler(this);
        Configs.mContext = this;
//        显示当前版本并检查最新版本
        getHardwareInfo();
        getInternetVersion();
    }
    // 当前固件的版本
    private void getHardwareInfo(){
        // The version can be null if the device has not reported it yet; onClick checks for that
        // before any update.
        tv_nowversion2.setText(Configs.driveInfo.getHardwareSoftwareVersion());
        tv_nowversion.setText(Configs.driveInfo.getHardwareSoftwareVersion());
    }
    // 开启当前动态扫面的计时器
    private void startShowTimer() {
        // Cancels the previous task so only one task posts ticks, then schedules a new one with
        // the first tick after 500 ms and then every 100 ms: ten ticks take progress from 0 to 100
        // at about 1.4 s and the next tick stops it. showTimer must be non-null here, which
        // getInternetVersion ensures by creating a fresh Timer first.
        if (showTimer != null) {
            if (showTimerTask != null) {
                showTimerTask.cancel();
            }
        }
        showTimerTask = new ShowTimerTask();
        showTimer.schedule(showTimerTask, 500, 100);
    }
    // 下载文件
    public static void downloadFirmware(String tss){
        if(downloading){
            return;
        }
        downloading = true;
        DownloadFile downloadFile = new DownloadFile();
        downloadFile.downloadFile3(tss, Configs.sdcard_cache_path, new DownloadFile.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                downloading = false;
                // Message 8 triggers the hand-off of the firmware to the device in MyHandler.
                myHandler.sendEmptyMessageAtTime(8, 500); // 显示下载成功
                updated=true;
            }
            @Override
            public void onDownloading(int progress) {
                // Each progress callback becomes message 7 with the percentage in arg1.
                Message message = Message.obtain();
                message.what = 7;
                message.arg1 = progress;
                message.obj= Configs.mContext.getString(R.string.tv_dowloadNew);
                myHandler.sendMessage(message);
            }
            @Override
            public void onDownloadFailed() {
                downloading = false;
                myHandler.sendEmptyMessage(9); // 显示下载失败
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_update_hare_dack:
                finish();
                break;
            // The order of checks matters: a finished download closes the screen, a missing
            // current version stops with a toast, a missing latest version reruns the check, and
            // only with both versions known is compareAppVersion consulted.
            case R.id.tv_bu_checkUpGrade:
//                如果bin已经下载了
                if(updated){
                    finish();
                    return;
                }
                // 如果当前的固件还没读取到，就提示后直接返回
                if(Configs.driveInfo.getHardwareSoftwareVersion()==null){
                    RxActivityTool.toast(Configs.mContext,getString(R.string.bu_staut));
                    return;
                }
                // 还没获取到新版本的信息就重新获取
                if(Configs.firmwareNewVersion.isEmpty()){
                    getInternetVersion();
                }
                else {
                    //有最新的版本就下载
                    if (MyProcManager.compareAppVersion(Configs.driveInfo.getHardwareSoftwareVersion(), Configs.firmwareNewVersion) < 0) {
                        // Reached only when compareAppVersion returned a negative result for
                        // current against latest; zero or positive leaves the screen unchanged,
                        // and repeat taps during a download return early inside downloadFirmware.
                        tv_updateInfo.setText(R.string.vt_updateing);
                        checkUpgrade.setText(R.string.str_playback_cancel);
                        downloadFirmware(Configs.downloadUrl);
                        // 下载文件
                    }
                }
                break;
        }
    }

    // 获取网络上的最新版本号
    private void getInternetVersion( ) {
        // 显示提示的字段
		// the previous Timer is cancelled, or its thread would stay alive
		if (showTimer != null)
			showTimer.cancel();
		// Cancelling alone is not enough, because a cancelled Timer can never schedule again, so
		// it is dropped here and a fresh one is created before startShowTimer.
		showTimer = null;
        tv_updateInfo.setText(R.string.tv_chenking_updata);
        progress = 0;
        // The getxmlHandder object is not kept; it reports through myHandler, whose cases 3, 4 and
        // 6 cover a new version, a check in progress and no new version.
        new getxmlHandder(myHandler,Configs.mContext);
		showTimer = new Timer();
		startShowTimer();
    }

    private static class MyHandler extends Handler {
        private final WeakReference<update_hare_activity> mActivity;

        public MyHandler(update_hare_activity activity) {
            mActivity = new WeakReference<update_hare_activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            update_hare_activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0x01: // 定时动态显示刷新
                    // Check animation tick: adds 10 per tick until 100, then stops the timer,
                    // restores the icon background and resets the ring to 0.
                    if (progress < 100) {
                        progress = progress + 10;
                        activity.lv_update_ico.setVisibility(View.INVISIBLE);
                        activity.circular.setProgress(progress);
                    } else if (activity.showTimer != null) {
                        // Ticks already queued when the timer was cancelled find it gone.
                        activity.showTimer.cancel();
                        activity.showTimer = null;
                        activity.lv_update_ico.setVisibility(View.VISIBLE);
                        activity.circular.setProgress(0);
                    }
                    break;
                case 0x03: // 有新版本可以更新
//                    显示新版本的信息
                    activity.lv_newVersion.setVisibility(View.VISIBLE);
                    activity.tv_newVersion.setText(Configs.firmwareNewVersion);
                    activity.tv_updateInfo.setText(R.string.jv_get_new_version);
                    activity.checkUpgrade.setText(R.string.tv_dowloadNew);
                    // Fills the placeholder in the size string resource with
                    // Configs.firmwareNewSize.
                    activity.tv_newVersionSize.setText(String.format(Configs.mContext.getString(R.string.tv_newserionSize),Configs.firmwareNewSize));
                    break;
                case 0x04: // 当前正在检查最新版本
                    System.out.println("getxmlHandder Downloading..");
                    break;
                case 0x06: // 当前没有最新版本可以更新
                    activity.tv_updateInfo.setText(R.string.tv_updateInfo);
                    break;
                case 0x07: // 下载时显示进度
                    progress = msg.arg1;
                    activity.lv_update_ico.setVisibility(View.INVISIBLE);
                    activity.circular.setProgress(progress);
                    break;
                case 0x08: // 下载成功，交给设备升级
                    // Hands the download URL to the device stream only if one is connected;
                    // without a stream only the texts change.
                    if (Configs.mStreamSelf != null) {
                        Configs.mStreamSelf.upgradeSoftBeirdTube(Configs.downloadUrl);
                    }
                    activity.tv_updateInfo.setText(R.string.tv_secsess);
                    activity.checkUpgrade.setText(R.string.tv_isee);
                    break;
                case 0x09: // 下载失败，可以再次下载
                    // downloading was already cleared in onDownloadFailed, so the button can start
                    // a new download.
                    activity.tv_updateInfo.setText(R.string.tv_download_failed);
                    activity.checkUpgrade.setText(R.string.tv_dowloadNew);
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's thread, so it only posts message 1 and leaves every view change to
     * MyHandler.
     */
    private static class ShowTimerTask extends TimerTask {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(1);
        }
    }
}
