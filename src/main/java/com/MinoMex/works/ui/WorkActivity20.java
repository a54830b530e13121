/*
 * Runs the live camera work screen. initActivity connects the camera view, the video overlay and a
 * handler, then starts a one-second countdown that hides the overlay after VISIBLE_GONE_TIME idle
 * ticks while nothing is recording. Touches and onResume restart that countdown. An orientation
 * listener stores the device angle in lastAngle and Configs.Angle, and handler message 104 reads
 * it to pin the screen orientation. On ML devices a timer posts message 102 so getPowerPercent can
 * decode the battery word, show low-battery dialogs, and finish after two failed reads.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.MinoMex.constant.EventBusConst;
import com.MinoMex.constant.EventCenter;
import com.MinoMex.works.controller.BaseVideoControl;
import com.MinoMex.works.controller.BottomTabClickListener;
import com.tornelio.plugin.R;
import com.tornelio.plugin.SetActivity;
import com.tornelio.plugin.dataConfig.AppApplication;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;
import com.tornelio.plugin.questionSuper.util.HawkUtil;
import com.comm.ColorTheme;
import com.comm.LogHelper;
import com.comm.PremissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class WorkActivity20 extends WorkParentActivity implements BaseVideoControl, BottomTabClickListener
{
    private String TAG = "WorkActivity20";

    public static void open(BaseActivity activity)
    {
        activity.startActivity(null, WorkActivity20.class);
    }

    /**
     * Full length of the overlay idle countdown in one-second ticks. It is static, so all
     * instances share it, and initActivity raises it to 100 in debug builds.
     */
    public static int VISIBLE_GONE_TIME = 10;
    /**
     * Remaining countdown ticks. The timer lowers it and the overlay hides when it reaches 0. It
     * stops at -2, because the timer only acts while the value is above -2.
     */
    public static int visible_gone_time = 10;

    @BindView(R.id.fl_top)
    public FrameLayout fl_top;

    private Context context = this;

    private boolean isRunning = true;
    /**
     * Battery poll period in seconds; it is multiplied by 1000 to get the interval in
     * milliseconds.
     */
    private int sleep_time = 1;
    /**
     * Static, so onResume can pass it to startStream. It holds the activity only through a weak
     * reference.
     */
    private static MyHandler mHandler;
    /**
     * Set in onCreate and cleared by the first onResume, so the stream is restarted only on later
     * resumes.
     */
    private static boolean onCrea = false;

    @BindView(R.id.baseVideoView)
    public BaseVideoView baseVideoView;

    @BindView(R.id.work_view_camera_view)
    public WorkVideoCameraView work_view_camera_view;

    private ColorTheme  newTheme=new ColorTheme(this);

    boolean bindService = false;


    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme and the keep-screen-on flag are set before super.onCreate, so they are already
        // in place when the base activity runs its own creation steps.
        newTheme.loadTheme(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        hideStatusNavigationBar(activity);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.blue));
        // Marks the first creation so that the next onResume skips startStream.
        onCrea=true;
        resetLight();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_20;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        hideStatusNavigationBar(activity);
        // Passes the new orientation together with the angle last seen by the orientation
        // listener, then restarts the idle countdown.
        baseVideoView.onOrientationChanged(newConfig.orientation,lastAngle);
        visible_gone_time = VISIBLE_GONE_TIME;
    }

    @Override
    public void initListener() {

    }

    /**
     * Shared device angle: 0, 90, 180 or 270 once the listener has fired, and -1 before that.
     * Handler message 104 and onConfigurationChanged read it.
     */
    private static int lastAngle = -1;
    /**
     * Turns raw sensor degrees into one of four angles and publishes the result to Configs.Angle
     * on every callback that is not locked.
     */
    class MyOrientationListener extends OrientationEventListener {
        private Context context;

        public MyOrientationListener(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // While the orientation is locked, nothing is updated, so Configs.Angle keeps its last
            // value.
            if(Configs.isLocked)
                return ;

            try{
                int current = context.getResources().getConfiguration().orientation;
                // Degrees strictly between 225 and 315 give 0, between 45 and 135 give 180,
                // between 135 and 225 give 270, and below 45 or above 315 give 90. An unknown
                // reading of -1 also gives 90. The exact values 45, 135, 225 and 315 match no
                // inner case, so lastAngle stays as it was; for example 270 sets 0, while 135
                // changes nothing.
                if (orientation >= 45 && orientation <= 315)
                {
                    if (orientation > 225 && orientation < 315) //设置横屏
                    {
                        if (lastAngle != 0) {
                            lastAngle = 0;
                            Log.e("TAG", "设置横屏 lastAngle " + lastAngle);
                        }
                    } else if (orientation > 45 && orientation < 135) {
                        if (lastAngle != 180) {
                            lastAngle = 180;
                            Log.e("TAG", "反向横屏 lastAngle " + lastAngle);
                        }
                    } else if (orientation > 135 && orientation < 225) {
                        if (lastAngle != 270) {
                            lastAngle = 270;
                            Log.e("TAG", "反向竖屏 lastAngle " + lastAngle);
                        }
                    }
                } else if (lastAngle != 90) //设置竖屏
                {
                    lastAngle = 90;
                    Log.e("TAG", "设置竖屏 lastAngle " + lastAngle);
                }

                Configs.Angle = lastAngle;
            }catch (Exception e){

            }
        }
    }
    MyOrientationListener myOrientationListener;
    public  long limitRecordTime = 0L;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The listener is created and enabled here and disabled in onDestroy, so onDestroy relies
        // on this method having run.
        myOrientationListener = new MyOrientationListener(this);
        myOrientationListener.enable();

        // Debug builds get a countdown of 100 ticks instead of 10.
        if(PremissionHelper.isApkInDebug(context.getApplicationContext())) {
            VISIBLE_GONE_TIME = 100;
        }

        //白屏时间调整
        visible_gone_time=VISIBLE_GONE_TIME;

        // The handler has to exist before the views and timers that post to it are wired.
        mHandler = new MyHandler(this);
        baseVideoView.addSpecialEffectsView(mHandler);
        baseVideoView.setBottomTabClickListener(this);
        work_view_camera_view.setBaseVideoView(baseVideoView, activity);

        work_view_camera_view.setGetBaseActivityInterface(new WorkVideoCameraView.GetBaseActivityInterface() {
            @Override
            public BaseActivity getBaseActivity() {
                return activity;
            }
        });
        work_view_camera_view.getSurfaceView().setCurrent_board_id(current_board_id);

        baseVideoView.setActivity(activity);
        baseVideoView.setScreenStatusChangeListenner(work_view_camera_view);

        super.initActivity(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        baseVideoView.setDisplayMetrics(dm);
        baseVideoView.addBaseVideoControl(this);

        fl_top.setBackgroundColor(getResources().getColor(R.color.isee_blue));
        // For the brand "MGB" the blue top bar is replaced with black.
        if(Configs.driveInfo.getBrand().equals("MGB")){
            fl_top.setBackgroundColor(getResources().getColor(R.color.black));
        }

        //surfaceView参数回传
        if (work_view_camera_view != null) {
            if (work_view_camera_view.getSurfaceView() != null) {
                // Gives the camera surface to the shared stream object, but only when both the
                // camera view and its surface exist.
                Configs.mStreamSelf.setSurfaceView(work_view_camera_view.getSurfaceView());
            }
        }
        showTweezerUseHelp();

        // Each tick lowers the countdown only while nothing is recording and the work-mode lock is
        // off, and recording resets it to full. Once the value reaches -2 this tick no longer
        // touches it, so even recording stops resetting it; only setViewVisible or a touch does.
        // Example with 10: ten idle ticks reach 0, which hides the overlay unless it is locked,
        // and two more ticks reach -2.
        Observable.interval(1000,TimeUnit.MILLISECONDS).compose(activity.applySchedulers()).subscribe(new Action1<Long>()
        {
            @Override
            public void call(Long aLong) {
                //上锁处理，进入非录制状态的显示时间
                if(visible_gone_time >-2){
                    if(work_view_camera_view !=null&&work_view_camera_view.isRecording ==false){
                        if(baseVideoView !=null&&baseVideoView.getWorkModeLockStatus()==false)//开启自动上锁时不倒计时
                        {
                            visible_gone_time--;
                        }
                    }else{
                        visible_gone_time = VISIBLE_GONE_TIME;
                    }
                }
                if (visible_gone_time ==0&&baseVideoView != null&&baseVideoView.getLocked() ==false) {
                    //开始隐藏
                    baseVideoView.setVisibleOrGone(false);
                }
            }
        });
        // Battery polling only for ML devices, every sleep_time seconds.
        if(userfulDevice==AppApplication.ML) {
            // Posts message 102 every sleep_time seconds. The handler reads the battery only
            // between onResume and onStop.
            Observable. interval(sleep_time * 1000, TimeUnit.MILLISECONDS).compose(activity.applySchedulers()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    mHandler.sendEmptyMessage(102);
                }
            });
        }
    }

    /**
     * Handles the messages posted by the views, the stream and the battery timer, all on the
     * thread that owns the handler.
     */
    private static class MyHandler extends Handler
    {
        private final WeakReference<WorkActivity20> mActivity;

        public MyHandler(WorkActivity20 activity)
        {
            mActivity = new WeakReference<WorkActivity20>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The weak reference lets the activity be collected; any message that arrives after
            // that is dropped.
            final WorkActivity20 activity = mActivity.get();
            if (activity == null)
            {
                return;
            }
            switch (msg.what)
            {
                // Messages 100 and 101 pass 1 and 6 to setScall on the camera surface.
                case 100:
                    activity.work_view_camera_view.getSurfaceView().setScall(1);
                    break;
                case 101:
                    activity.work_view_camera_view.getSurfaceView().setScall(6);
                    break;
                case 102:
                    if (activity.onTheActivity) {
                        activity.getPowerPercent();
                    }
                    break;

                case 104:
                    // Message 104 pins the current orientation. Portrait becomes fixed portrait
                    // when lastAngle is 90 and sensor portrait otherwise. Landscape becomes fixed
                    // landscape when lastAngle is 0 and reverse landscape otherwise.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if(lastAngle == 90){
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//1
                        }else
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);//7
                    } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if(lastAngle == 0){
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//0
                        }else
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);//8
                    }
                    break;
                case 105:
                    // Message 105 releases the pin and returns to full sensor rotation.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    break;
                case 112:
                    activity.showLoadPicPage();
                    break;
            }
        }
    }

    private void showLoadPicPage() {
    }

    /**
     * Counts consecutive reads that returned 0 or -1; any valid read resets it to 0.
     */
    private int countBatteryLost = 0;
    /**
     * A reading of -2 is ignored, and 0 or -1 counts as lost. Any other value carries a status in
     * its high 16 bits and a reading in its low 16 bits.
     */
    private void getPowerPercent() {
        int battery = Configs.getBatterys();
        if (battery == -2) {
            return;
        }
        if (battery == 0 || battery == -1) {
            countBatteryLost++;
            // Exactly the second consecutive loss destroys the camera and finishes the screen. The
            // camera is destroyed only when isBebirdConnect is false and the native libs exist.
            if (countBatteryLost == 2) {
                if(!Configs.driveInfo.isBebirdConnect() && Configs.mStreamSelf.mNativeLibs != null) {
                    Configs.mStreamSelf.mNativeLibs.destroyCamera();
                }
                finish();
            }
        } else {
            countBatteryLost = 0;
            // The existing comment below marks status 1 as the not-charging case; any other status
            // is logged as charging.
            short status = (short) (battery >> 16);
            int power = 0xFFFF & battery;
            short voltage = 0;
            // Readings above 3500 become a percentage as (power - 3500) / 6, so 4100 gives 100 and
            // 3800 gives 50. Readings from 1 to 100 are used directly. Readings from 101 to 3500
            // leave voltage at 0, which skips every dialog.
            if (power > 3500) {
                voltage = (short) ((power - 3500) / 6);
                if (status != 1)
                {
                    LogHelper.i(TAG, "Charging now, Battery vol:" + power);
                    if (voltage >= 99) {
                        LogHelper.i(TAG, "Charged, Battery full:" + power);
                    }
                }
            } else if (power > 0 && power < 101){
                voltage = (short) power;
            }
            if (status == 1 && voltage > 0) {  //未在充电时
                // Above 25 percent the dialog stage goes back to 0, so the warnings can show again
                // on the next drop.
                if (voltage > 25) {
                    Configs.lowBattery_dialogShow = 0;
                }
                // While the stage is still 0, any level under 18 shows nothing. So a drop to 10 or
                // 5 gives no dialog unless a reading of exactly 20 came first.
                if (voltage < 18 && Configs.lowBattery_dialogShow == 0) {
                    return;
                }

                // The stage climbs from 0 to 1 at exactly 20, from 1 to 2 at 10 or less, and from
                // 2 to 3 at 5 or less. Each step shows the dialog only if it is not already
                // visible. Example: 20 shows it and sets 1, a later 9 sets 2, and a later 4 sets
                // 3; a 5 at stage 1 takes the second branch first.
                if (voltage == 20 && !Configs.dialog_fragment_lowBattery.isVisible() && Configs.lowBattery_dialogShow ==0) {
                    Configs.lowBattery_dialogShow = 1;
                    Configs.dialog_fragment_lowBattery.show(WorkActivity20.this.getSupportFragmentManager(),voltage+"");
                } else if (voltage <= 10 && !Configs.dialog_fragment_lowBattery.isVisible() && Configs.lowBattery_dialogShow <= 1) {
                    Configs.lowBattery_dialogShow = 2;
                    Configs.dialog_fragment_lowBattery.show(WorkActivity20.this.getSupportFragmentManager(),voltage+"");

                } else if (voltage <= 5 && !Configs.dialog_fragment_lowBattery.isVisible() && Configs.lowBattery_dialogShow <= 2) {
                    Configs.lowBattery_dialogShow = 3;
                    Configs.dialog_fragment_lowBattery.show(WorkActivity20.this.getSupportFragmentManager(), voltage+"");
                }
            }
        }
    }


    /**
     * True from onResume until onStop; it gates the battery polling.
     */
    private boolean onTheActivity = false;
    @Override
    protected void onResume()
    {
        super.onResume();
        // The first resume after onCreate skips startStream. Later resumes restart the stream that
        // onStop stopped.
        if(onCrea){//首次创建后不重复拉流
            onCrea=false;
        }else{
            Configs.mStreamSelf.startStream(mHandler);
        }
        this.limitRecordTime=0;
        onTheActivity = true;
        // Shows the overlay again and restarts the idle countdown.
        setViewVisible();
        if (work_view_camera_view != null) {
            work_view_camera_view.resume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (work_view_camera_view != null) {
            work_view_camera_view.pause();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        onTheActivity = false;
        // Stopping the stream and the overlay and clearing closeSendPicSwitch all happen only when
        // the shared stream exists.
        if (Configs.mStreamSelf != null) {
            Configs.mStreamSelf.stopStream();

            baseVideoView.stop();
            if (Configs.closeSendPicSwitch){
                Configs.closeSendPicSwitch  = false;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true makes event-bus events reach onEventComing.
        return true;
    }

    @Override
    protected void onDestroy()
    {
        myOrientationListener.disable();
        super.onDestroy();
    }

    // 切换界面完成美白，软光，滤镜效果显示
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // 切换界面完成美白，软光，滤镜效果显示
        if(resultCode==SetActivity.RESULT_SET){
            resetLight();
            if (work_view_camera_view != null) {
                work_view_camera_view.setSensorLocked(HawkUtil.getSensorLocked());
            }
        } else if (resultCode == WorkCoverSelectTakePhoto.RESULT_SELECT && data != null) {//选择按键位置
            String index = data.getStringExtra("type");
            if (baseVideoView != null) {
                baseVideoView.switchRecordPhoto(index);
            }
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventBusConst.ADJUST_SOFT_LIGHT_PROGRESS) {// 美容区域，亮度改变
            // Brightness offset is limited to ±0.15; whitening runs 0.60..1.6.
            float i = range((Integer) eventCenter.getData(),-0.15f,0.15f);
            setBrightNessProgress(i);
        } else if (eventCenter.getEventCode() ==  EventBusConst.ADJUST_BEAUTIFY_PROGRESS) {// 美容区域，美白改变
            float i = range((Integer) eventCenter.getData(),0.60f,1.6f);
            setBeautifyProgress(i);
        } else if (eventCenter.getEventCode() ==  EventBusConst.CHANGE_CRUDE_TYPE) {// 美容区域，滤镜改变
            // The filter and soft-light events act only when the camera view exists, and each one
            // casts the event data to the type it expects.
            int filterType = (Integer) eventCenter.getData();
            if (work_view_camera_view != null) {
                work_view_camera_view.getSurfaceView().changeCrudeType(filterType);
            }
        } else if (eventCenter.getEventCode() ==  EventBusConst.CHANGE_FILTER_TYPE) {// 美容区域，滤镜改变
            int filterType = (Integer) eventCenter.getData();
            if (work_view_camera_view != null) {
                work_view_camera_view.getSurfaceView().setSelectFilterType(filterType);
            }
        } else if (eventCenter.getEventCode() ==  EventBusConst.ADJUST_SOFT_LIGHT_CHILD) {// 滤镜区域，子界面操作改变
            boolean showValue = (Boolean) eventCenter.getData();
            if (work_view_camera_view != null) {
                work_view_camera_view.getSurfaceView().setSoftLightWorkChild(showValue);
            }
        } else if (eventCenter.getEventCode() ==  EventBusConst.ADJUST_SOFT_LIGHT_LOVER) {
            boolean showValue = (Boolean) eventCenter.getData();

            if (work_view_camera_view != null) {
                work_view_camera_view.getSurfaceView().setSoftLightLover(showValue);
            }
        }  else if (eventCenter.getEventCode() ==  EventBusConst.ADJUST_BEAUTIFY_LOVER) {
            boolean showValue = (Boolean) eventCenter.getData();

            if (work_view_camera_view != null) {
                work_view_camera_view.getSurfaceView().setBeautifyLover(showValue);
            }
        }
    }

    private void setBrightNessProgress(float i) {
        if (work_view_camera_view != null) {
            work_view_camera_view.getSurfaceView().setBrightNessProgress(i);
        }
    }

    private void setBeautifyProgress(float i) {
        if (work_view_camera_view != null) {
            work_view_camera_view.getSurfaceView().setBeautifyProgress(i);
        }
    }

    /**
     * In multi mode, records a click for the "workNote3" help key and then queries its help flag.
     */
    private void showTweezerUseHelp() {
        if (multiMode) {
            Objects.requireNonNull(AppApplication.getInstance());
            HawkUtil.setClickNumByName("workNote3");
            HawkUtil.getIsNeedShowHelp("workNote3");
        }
    }
    @Override
    public void openMusic() {

    }

    @Override
    public void earChangeListenner(boolean isLeftEar, int type) {

    }

    @Override
    public void orientationChangeListenner(int orientation, int rotation) {

    }

    @Override
    public void tweezerChange() {

    }

    @Override
    public void takePhoto() {
        work_view_camera_view.takePhoto();
    }

    @Override
    public void record() {
        if (work_view_camera_view != null) {
            work_view_camera_view.recording();
        }
    }

    @Override
    public void toProductPhotos() {
    }

    /**
     * Switches between fixed landscape and fixed portrait based on the current configuration; any
     * other orientation value changes nothing.
     */
    @Override
    public void potraitLandscapChange() {

        if(activity!=null){
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    @Override
    public void recordLongClick(String type) {
        WorkCoverSelectTakePhoto.open(activity, type);
    }

    /**
     * Shows the captured bitmap on the overlay and hands it to PersonalChargePictureUtil. On
     * success the processed bitmap is written to file as JPEG and refreshMedia is called.
     */
    public void takePhotoLewei(final File file, String fileName, Bitmap bitmap){
        if (bitmap != null){

            if(baseVideoView!=null){
                baseVideoView.setTakePhotoBitmap(bitmap);
            }
            PersonalChargePictureUtil util = new PersonalChargePictureUtil(activity,bitmap);
            util.setListener(new PersonalChargePictureUtil.Listener() {
                 @Override
                  public void onSuccess(Bitmap bitmap) {
                    try {
                        FileOutputStream outStream = new FileOutputStream(file);

                        // Quality 100 keeps the processed bitmap at maximum JPEG quality; a failed
                        // save leaves no partial file behind.
                        try {
                            // A false return from compress becomes an IOException so it takes the
                            // same path as a write error: the file is deleted and onFail logs the
                            // failure.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG  , 100, outStream)) {
                                throw new IOException("JPEG compress failed");
                            }
                            outStream.flush();
                        } finally {
                            // close runs even when compress or flush throws.
                            outStream.close();
                        }
                        refreshMedia(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        onFail();
                    }
                }

                @Override
                  public void onFail() {
                   Log.e(TAG, "保存图片失败");
                }
             });
            util.startDraw();
       }
    }

    /**
     * Maps a 0–100 slider value linearly onto min..max without clamping. For example, 50 with
     * -0.15..0.15 gives 0, and 50 with 0.60..1.6 gives 1.1.
     */
    private float range(int i,float min,float max){
        return (max - min)*i/100f + min;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, a running countdown is restarted, and one that has reached 0 or
        // below shows the overlay again through setViewVisible. The event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(visible_gone_time >0){
                visible_gone_time = VISIBLE_GONE_TIME;
            }else{
                setViewVisible();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.fl_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_top:
                // Tapping the top bar resets the bottom scroll view to its default.
                work_view_camera_view.resetBottomScrollViewDefaultView();
                break;
        }
    }

    /**
     * Restarts the countdown and shows the overlay unless the overlay is locked.
     */
    private void setViewVisible() {
        //白屏时间调整
        visible_gone_time = VISIBLE_GONE_TIME;
        if (baseVideoView != null&&baseVideoView.getLocked() ==false) {
            baseVideoView.setVisibleOrGone(true);
        }
    }
}
