/*
 * Drives the home screen: it polls the device's battery and charging state once a second and turns
 * each reading into percentages, drive-time estimates, connection icons and low-battery dialogs. A
 * java.util.Timer task posts message 19 to MyHandler, so every reading is handled on the main
 * thread by startCheckStatus, which calls offLine when the device stops answering. The same
 * handler, also handed to ActivityBase, routes other message codes to dialogs, permission
 * requests, Wi-Fi settings and the picture or stream pages. Most views and the timer are static
 * fields, shared by every instance of this fragment.
 */
package com.tornelio.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.MinoMex.BaikeTextView;
import com.MinoMex.MyProgressView;
import com.MinoMex.works.ui.WorkActivity20;
import com.tornelio.dialogs.Dialog_Fragment_setWifi;
import com.tornelio.dialogs.Dialog_Fragment_warning;
import com.tornelio.libbb.NativeLibs;
import com.tornelio.plugin.dataConfig.AppApplication;
import com.tornelio.plugin.dataConfig.Configs;
import com.comm.LogHelper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class activity_FragmentHomePage extends Fragment implements View.OnClickListener{
    private String TAG = "activity_FragmentHomePage";
    private View mView;
    private static Spinner spinner;
    private LinearLayout SpeedLayout,SpeedLayout2;
    private static TextView tv_Battery;
    private static TextView tv_timeProgress;
    private static BaikeTextView tv_wifiTotal;
    private static MyProgressView pv_timeProgress;
    private static MyProgressView pv_BatteryProgress;
    private static ImageView im_Charging;
    private LinearLayout lv_bak_1;
    private static ArrayAdapter<String> adapter;
    private static ShowTimerTask showTimerTask;
    private static MyHandler mHandler;
    /**
     * One Timer for the whole class; startShowTimer cancels the old task before scheduling a new
     * one, so only the newest task polls.
     */
    private static Timer showTimer = new Timer();
    /**
     * Last computed battery percentage, 0 to 100; it is reset to 0 before each reading is decoded.
     */
    private static int showBatteryVal = 0;
    private static int recBattery = 100;
    /**
     * True between onResume and onPause; low-battery dialogs are shown only while it is true.
     */
    private Boolean isFront = false;
    /**
     * Counts consecutive readings with an unknown status and a zero voltage; the third in a row
     * takes the page offline, and any good reading or offLine resets it.
     */
    private static int countBatteryVal = 0;
    private static ImageView im_wifi;
    private static TextView progress_bottom;
    private static ImageView img_connect;
    /**
     * Toggled by open_pic_activity so that every second call is swallowed; onResume clears it.
     */
    boolean justConnect = false;
    private LinearLayout roun_lay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_activity_homepage, null);
        spinner = mView.findViewById(R.id.spinner1);
        SpeedLayout = mView.findViewById(R.id.SpeedLayout);
        SpeedLayout2 = mView.findViewById(R.id.SpeedLayout2);

        tv_Battery = mView.findViewById(R.id.tv_Battery);
        tv_timeProgress = mView.findViewById(R.id.tv_timeProgress);
        tv_wifiTotal = mView.findViewById(R.id.tv_wifiTotal);
        pv_timeProgress = mView.findViewById(R.id.pv_timeProgress);
        pv_BatteryProgress = mView.findViewById(R.id.pv_BatteryProgress);
        im_Charging = mView.findViewById(R.id.im_Charging);
        lv_bak_1 = mView.findViewById(R.id.lv_bak_1);
        im_wifi = mView.findViewById(R.id.im_wifi);
        img_connect = mView.findViewById(R.id.img_connect);
        progress_bottom = mView.findViewById(R.id.progress_bottom);
        roun_lay = mView.findViewById(R.id.roun_lay);


        lv_bak_1.setOnClickListener(this::onClick);
        SpeedLayout2.setOnClickListener(this);
        // Built here on the main thread, so it uses the main looper and the timer's message 19 is
        // handled there.
        mHandler = new MyHandler(this);
        // Hands the handler to ActivityBase, so code holding it can post the message codes that
        // MyHandler routes.
        ActivityBase.setHander(mHandler);
        // Other pages read this context, for example the my-center page when it starts new
        // activities.
        Configs.mContext = getContext();
        // The time argument is an absolute uptime in milliseconds, not a delay; message 86 starts
        // the polling timer.
        mHandler.sendEmptyMessageAtTime(86,200);
        return mView;
    }

    private void showFailDialog(){
        // Handles message 114 by showing the location dialog, passing it the shared handler and
        // the stored context.
        set_location_Dialog fragment = set_location_Dialog.newInstance(mHandler,Configs.mContext);
        fragment.show();
    }

    private void startShowTimer(){
        // Cancelling the previous task first keeps a single poll running even if message 86
        // arrives again; the new task fires after 500 ms and then every 1000 ms.
        if(showTimer != null && showTimerTask != null ){
            showTimerTask.cancel();
        }
        showTimerTask = new ShowTimerTask();
        showTimer.schedule(showTimerTask,500,1000);
    }

    private void startCheckStatus(){
        // A result of -2 leaves the screen as it is, -1 takes it offline when a stream source
        // exists, and anything else is unpacked below as status and voltage.
        int driveStatus = Configs.getBattery();
        if(driveStatus == -2){
            return;
        }
        else if(driveStatus == -1){
            if(Configs.mStreamSelf.mNativeLibs != null) {
               offLine();
            }
            else if(Configs.mStreamSelf.mBebirdTube != null){
               offLine();
            }
        }
        else{
            showBatteryVal = 0;
            // Example: 0x00011004 gives status 1 and voltage 0x1004, that is 4100.
            short status = (short)((driveStatus >> 16) & 0xffff);//车的实时充电状态
            int battery = driveStatus & 0xffff;// 车的实时电池电压
            // Voltages above 3500 map at 6 per percent with integer division: 4000 gives 500/6 =
            // 83, 4100 gives 100, and from 4106 up the result passes 100 and is capped. Values 1
            // to 100 are already percentages; any other value leaves 0.
            if(battery>3500  ){
                // 电压值换算为百分比，最大为100
                showBatteryVal = (battery - 3500) / 6;
                if (showBatteryVal > 100) {
                    showBatteryVal = 100;
                }
            }else if (battery > 0 && battery < 101) {// 数值在1到100之间时直接作为百分比
                showBatteryVal = battery;
            }
            //充电状态  battery---电池电压  status--充电状态  lowBattery_dialogShow--是否显示过低电量提示
            if((status == 1) && isFront ) {//电池供电，并且页面在前台
                if (showBatteryVal > 0) {
                    // Rising above 25% resets the level, so the dialogs can show again on the next
                    // drop.
                    if(showBatteryVal > 25){
                        Configs.lowBattery_dialogShow = 0;
                    }
                    // Dialogs escalate one level per poll through Configs.lowBattery_dialogShow:
                    // at 18% level 0 shows the dialog and sets 1, at 9% level 1 shows it again and
                    // sets 2, at 4% level 2 sets 3. A dialog that is already visible blocks a new
                    // one.
                    if (showBatteryVal <= 20 && !Configs.dialog_fragment_lowBattery.isVisible() && Configs.lowBattery_dialogShow == 0) {
                        Configs.lowBattery_dialogShow = 1;
                        Configs.dialog_fragment_lowBattery.show(getChildFragmentManager(), String.valueOf(showBatteryVal));
                    } else if (showBatteryVal <= 10 && !Configs.dialog_fragment_lowBattery.isVisible() && Configs.lowBattery_dialogShow <= 1) {
                        Configs.lowBattery_dialogShow = 2;
                        Configs.dialog_fragment_lowBattery.show(getChildFragmentManager(), String.valueOf(showBatteryVal));
                    } else if (showBatteryVal <= 5 && !Configs.dialog_fragment_lowBattery.isVisible() && Configs.lowBattery_dialogShow <= 2) {
                        Configs.lowBattery_dialogShow = 3;
                        Configs.dialog_fragment_lowBattery.show(getChildFragmentManager(), String.valueOf(showBatteryVal));
                    }

                }
            }
            if ((status == 1)||(status == 2)||(status == 3)){//充电状态等于1，2，3，
                // Minutes left scale the configured full drive time by the percentage, with
                // integer division: 60 min at 83% gives 4980/100 = 49 min.
                int driveTime = (Configs.wifiConfigs.getDriveTimeLong() * showBatteryVal)/100;
                tv_timeProgress.setText(driveTime + "min");
                tv_Battery.setText(showBatteryVal + "%");
                String tv_battery_remain = getResources().getString(R.string.tv_battery_remain);
                progress_bottom.setText(tv_battery_remain + showBatteryVal + "%");
                pv_BatteryProgress.setProgress(showBatteryVal);
                pv_timeProgress.setProgress(showBatteryVal);
                // A good reading ends any run of zero-voltage polls.
                countBatteryVal = 0;
                // Brands are matched by substring; for these the round layout is shown and the
                // bottom progress text is hidden.
                if(Configs.driveInfo.getBrand()!= null) {
                    if (Configs.driveInfo.getBrand().contains("bebird") || Configs.driveInfo.getBrand().contains("Walgreens") || Configs.driveInfo.getBrand().contains("xlife") || Configs.driveInfo.getBrand().contains("QiPower")){
                        roun_lay.setVisibility(View.VISIBLE);
                        progress_bottom.setVisibility(View.INVISIBLE);
                    }
                }
                // The first good reading after a disconnect marks the device connected; the remote
                // battery query decides whether the stream's data is formatted first.
                if(!Configs.driveInfo.isConnected()) {
                    if (NativeLibs.libBBCmdGetRemoteBattery() != -1) {
                        Configs.mStreamSelf.formatMolianJsonAndData();
                    }
                    Configs.driveInfo.setConnected(true);
                }

                im_wifi.setImageResource(R.mipmap.wifi_ico);
                tv_wifiTotal.setText(Configs.wifiConfigs.getWifiName());


                img_connect.setBackground(Configs.mContext.getResources().getDrawable(R.mipmap.ico_06));
                // Status 1 is battery power and hides the charging icon; 2 and 3 override the
                // percentages set above with full bars and charging text.
                if(status == 1) {
                    im_Charging.setVisibility(View.INVISIBLE);
                }
                else{
                    pv_BatteryProgress.setProgress(100);
                    pv_timeProgress.setProgress(100);
                    tv_timeProgress.setText(R.string.work_charging_power);
                    tv_Battery.setText(R.string.work_charging_power);
                    progress_bottom.setText(R.string.work_charging_power);
                    img_connect.setBackground(getResources().getDrawable(R.mipmap.ico_06_2));
                }
            }
            else if ( (status != 1) && (status != 2) && (status != 3) && ((battery == -1) || (battery == 0))) {
                countBatteryVal ++;
                LogHelper.i(TAG, "batteryVol次数"+countBatteryVal);
                if(countBatteryVal > 2 ){
                    offLine();
                }
            }
        }
    }

    /**
     * On API 23 and above, location access must be granted at run time, and the answer reaches the
     * activity's permission callback with request code 101; older versions do nothing here.
     */
    public static void setPermissonLocation(Activity mContext){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 将所需要的权限放到一个数组中
            String[] permissions = new String[] {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            };
            ActivityCompat.requestPermissions( mContext,
                    permissions, 101);
        }

    }


    /**
     * Handler:跳转到不同页面
     */
    private static class MyHandler extends Handler {
        private final WeakReference<activity_FragmentHomePage> mActivity;

        public MyHandler(activity_FragmentHomePage activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the fragment be collected while messages are queued; once it
            // is gone, messages are dropped.
            activity_FragmentHomePage activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

                case 114:{//弹出手机定位的设置框
                    activity.showFailDialog();
                    break;
                }
                case 19:{
                    activity.startCheckStatus();//开始检测状态
                    break;
                }
                case 86:{//启动定时检测
                    activity.startShowTimer();
                    break;
                }
                case 115:{//弹出手机系统权限允许使用权
                    activity_FragmentHomePage.setPermissonLocation(activity.getActivity());
                    break;
                }
                case 99:{//打开系统Wi-Fi视图
                    activity.setWifiOnSystem();
                    break;
                }
                case 112:{//打开图片页面
                    activity.loadPicPage();
                    break;
                }
                case 116:{//开始视频流
                    activity.open_pic_activity();
                    break;
                }
            }
        }
    }

    /**
     * Runs on the Timer's thread, so it only posts message 19 and leaves all view work to the main
     * thread.
     */
    private class ShowTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(19);
        }
    }


    /**
     * Always shows the no-connection texts and icon and clears the zero-voltage count; the bars,
     * the Wi-Fi icon and the connection state are reset, and the stream cancelled, only if the
     * device was connected or a stream source exists.
     */
    public void offLine() {
        tv_timeProgress.setText(R.string.tv_no_connect);
        tv_Battery.setText(R.string.tv_no_connect);
        tv_wifiTotal.setText(R.string.tv_no_drive);
        progress_bottom.setText(R.string.tv_no_drive);
        countBatteryVal = 0;
        img_connect.setBackground(getResources().getDrawable(R.mipmap.ico_06_1));

        if(Configs.driveInfo.isConnected() || Configs.mStreamSelf != null) {
            pv_BatteryProgress.setProgress(0);
            pv_timeProgress.setProgress(0);
            im_Charging.setVisibility(View.INVISIBLE);
            im_wifi.setImageResource(R.mipmap.wifi_off);
            Configs.driveInfo.setConnected(false);
            Configs.cancelStreamSelf();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears a pending toggle, so the first tap after returning starts the stream.
        justConnect = false;
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polls end with the page; a new page starts its own on message 86.
        if (showTimerTask != null) {
            showTimerTask.cancel();
        }
        // Also drops polls that were already queued but not yet handled.
        mHandler.removeMessages(19);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.lv_bak_1:
                // When connected, Walgreens-branded devices open the stream only if the warning
                // timestamps allow it, while others open it at once; when not connected, the Wi-Fi
                // setup dialog is shown.
                if(Configs.driveInfo.isConnected() ) {
                    // True when the brand text occurs inside "Walgreens".
                    if("Walgreens".contains(Configs.driveInfo.getBrand())) {
                        // && binds before ||, so the stream opens when a warning time is recorded
                        // and the open time is more than 5000 past it, or when both are equal.
                        // Example: 1000 and 7000 differ by 6000 and open; 1000 and 4000 show the
                        // warning dialog.
                        if (Configs.getWorningData() != 0 && Configs.getWorningOpendata() - Configs.getWorningData() > 5000 || Configs.getWorningOpendata() - Configs.getWorningData() == 0) {
                            open_pic_activity();
                        } else {
                            Dialog_Fragment_warning.newInstance(mHandler).show(getActivity().getSupportFragmentManager(), "edit");
                        }
                    }else{
                        open_pic_activity();
                    }
                }
                else {
                    Dialog_Fragment_setWifi.newInstance(mHandler).show(getActivity().getSupportFragmentManager(),"edit");
                }

                break;
            default:break;

        }
    }
    private void setWifiOnSystem(){
        //Intent打开WIFI
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
    private void loadPicPage(){
        // Handles message 112 by opening the picture page with the device address, type and model,
        // and asks for a result with request code 1.
        Intent intent = new Intent(getActivity(), WorkActivity20.class);
        intent.putExtra("bbHostAddress",Configs.wifiConfigs.getIpAddress() );
        intent.putExtra("deviceType",AppApplication.ML );
        intent.putExtra("model",Configs.driveInfo.getDriveNO());
        startActivityForResult(intent,1);
    }

    private void open_pic_activity(){
        // Alternate calls cancel each other: the first starts the stream and sets the flag, and
        // the second only clears it. Example: two taps without a resume in between start the
        // stream once.
        if(justConnect) {
            justConnect = false;
            return;
        }
        justConnect = true;
        Configs.mStreamSelf.startStream(mHandler);
    }

}
