/*
 * Serves as the common base for the plugin's screens. onCreate pins the keyboard to pan mode and
 * inflates getLayoutId() when it is positive. initConfig then binds views, registers the screen
 * with AppManager and, when isBindEventBusHere() allows, with EventBus, hands intent extras to
 * onGetBundle, builds the loading dialog, and only then calls the subclass's initActivity and
 * initListener. onDestroy undoes the binding, the AppManager entry and the EventBus registration,
 * and attachBaseContext swaps in a context localised to the stored language. The other helpers
 * wrap starts and finishes with fixed transitions, Rx threading bound to DESTROY, the loading
 * dialog and ImmersionBar bar styles.
 */
package com.tornelio.plugin.questionSuper.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.MinoMex.StringUtil;
import com.MinoMex.constant.EventCenter;
import com.MinoMex.works.ui.BaseConfig;
import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.util.AppManager;
import com.tornelio.plugin.questionSuper.util.HawkUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: BaseActivity
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    private String TAG = "BaseActivity";
    /**
     * Set to this in initConfig and null until then, so onCreateCenter and onDestroy rely on
     * onCreate having run first.
     */
    protected BaseActivity activity;
    private InputMethodManager inputMethodManager;
    /**
     * Created by ButterKnife.bind in initConfig and released in onDestroy, which assumes it is
     * non-null.
     */
    private Unbinder mUnBinder;
    /**
     * Built once per activity in initConfig; the show, close and query helpers check it for null
     * and for visibility.
     */
    private LoadingDialog progressDialog;
    TextView titleView;
    TextView tv_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //固定键盘弹出样式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A subclass returning 0 or a negative id skips setContentView and must set its own
        // content. This call has to come before initConfig so that ButterKnife finds the inflated
        // views.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initConfig(savedInstanceState);
        try {
            // Any exception from the default bar setup is swallowed so that creation continues.
            ImmersionBar.with(this)
                    .init();
        } catch (Exception e) {
        }

    }

    /**
     * Shapes the window as a full-width centered panel: it keeps the current layout height and
     * stretches the width to the display's pixel width, e.g. 1080 on a 1080x1920 screen. On
     * Lollipop and later it also sets the fullscreen flag. isFinish decides whether a touch
     * outside the window finishes the activity. Call it only after onCreate, because it uses
     * activity.
     */
    protected void onCreateCenter(Bundle savedInstanceState, boolean isFinish) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(option);
        }
        //设置点击边界可取消
        setFinishOnTouchOutside(isFinish);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics d = new DisplayMetrics();
        display.getMetrics(d);

        WindowManager.LayoutParams attributes;
        attributes = window.getAttributes();
        int height = attributes.height;
        window.setLayout(d.widthPixels, height);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initConfig having run. Unregistering repeats the isBindEventBusHere() check,
        // so that method must return the same value at creation and at destruction.
        mUnBinder.unbind();
        AppManager.getInstance().removeActivity(activity);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        // Releases ImmersionBar's state for this activity; a failure is logged rather than thrown.
        try {
            ImmersionBar.with(this);
            ImmersionBar.destroy(this, null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    private void initConfig(Bundle savedInstanceState) {
        activity = this;
        // Binding happens after setContentView so that annotated fields resolve to the inflated
        // views.
        mUnBinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(activity);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        //获取传递过来的参数
        Bundle bundle = getIntent().getExtras();
        // Extras reach onGetBundle before initActivity, so subclasses can read passed values while
        // initialising; an activity started without extras never gets onGetBundle.
        if (bundle != null) {
            onGetBundle(bundle);
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        initActivity(savedInstanceState);
        initListener();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Configures the shared title bar views only when isShowTitle is true. An empty or null title
     * hides the title text, isBack false hides the back button and true makes it finish the
     * activity, and isShowSep toggles the bottom line. Views absent from the layout are skipped.
     * tv_right is looked up even when isShowTitle is false, and any exception is printed and
     * swallowed.
     */
    public void setTitleBar(boolean isShowTitle, String title, boolean isBack, boolean isShowSep) {
        try {
            if (isShowTitle) {
                titleView = findViewById(R.id.tv_title);
                if (titleView != null) {
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }
                View btnBack = findViewById(R.id.iv_back);
                if (btnBack != null) {
                    if (isBack) {
                        btnBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseActivity.this.finish();
                            }
                        });
                    } else {
                        btnBack.setVisibility(View.GONE);
                    }
                }
                View view_bottom_line = findViewById(R.id.view_bottom_line);
                if (view_bottom_line != null) {
                    if (isShowSep) {
                        view_bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        view_bottom_line.setVisibility(View.GONE);
                    }
                }
            }
            tv_right = findViewById(R.id.tv_right);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource lookup in the activity uses the language read
        // from HawkUtil.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, HawkUtil.getCurrentSelectLanguage()));
    }


    /**
     * Has an effect only after setTitleBar has found the title view.
     */
    public void setTitleBold() {
        if (titleView != null) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Finishes with no enter animation and the given exit animation. finishAlpha, finishNomal,
     * finishLeft and finishRight follow the same pattern, with finishNomal using no animation at
     * all.
     */
    public void finishBottom() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    public void finishAlpha() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }


    public void finishNomal() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void finishLeft() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_left_out);
    }

    public void finishRight() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    /**
     * The finishResult overloads set a result, defaulting to RESULT_OK, then finish with the
     * default transition.
     */
    public void finishResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    public void finishResult() {
        setResult(RESULT_OK);
        finish();
    }

    public void finishResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    public void finishResult(Intent intent, int resultCode) {
        setResult(resultCode, intent);
        finish();
    }

    public void startActivity(Bundle bundle, Class<?> clas) {
        Intent intent = new Intent(this, clas);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityNomal(Bundle bundle, Class<?> clas) {
        Intent intent = new Intent(this, clas);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Performs the same steps as startActivity(Bundle, Class), with no transition override.
     */
    public void startActivityAlpha(Bundle bundle, Class<?> clas) {
        Intent intent = new Intent(this, clas);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public TextView getTv_right() {
        return tv_right;
    }

    /**
     * 本方法是通过绑定RxActivity的生命周期
     * 来自动取消订阅关系,来解决RxJava可能会引起
     * 的内存泄露问题,若不是整个Activity生命周期
     * 内,需要随时控制请使用applySchedulersAsync()方法来进行数据的处理
     *
     * @param <T>
     */
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // bindUntilEvent ends the subscription at DESTROY. Work runs on the io scheduler,
                // buffering absorbs emissions across the thread hop, and results arrive on the
                // main thread, so callbacks may touch views.
                return observable.compose(RxLifecycle.<T, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 本方法是通过绑定RxActivity的生命周期
     * 来自动取消订阅关系,来解决RxJava可能会引起
     * 的内存泄露问题,若不是整个Activity生命周期
     * 内,需要随时控制只使用于子线程中的取消订阅
     * 关系
     *
     * @param <T>
     */
    public <T> Observable.Transformer<T, T> applySchedulersAsync() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Only the subscription thread is set, so downstream callbacks run on an io thread
                // and must not touch views directly.
                return observable.compose(RxLifecycle.<T, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * 如果你需要EventBus,请重写返回true
     *
     * @return
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Receives events only when isBindEventBusHere() returns true. Delivery happens on the main
     * thread, and null events are dropped before onEventComing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter center) {
        if (null != center) {
            onEventComing(center);
        }
    }

    public void showMessage(Object message) {
        System.out.println(message);

    }

    protected void onEventComing(EventCenter center) {

    }

    /**
     * 设置根布局参数
     */
    public abstract int getLayoutId();

    /**
     * Called once from onCreate after view binding, registration and onGetBundle; initListener
     * follows it.
     */
    public abstract void initActivity(Bundle savedInstanceState);

    public abstract void initListener();

    /**
     * 获取创建时携带的参数
     *
     * @param bundle
     */
    public void onGetBundle(Bundle bundle) {
    }

    public void finishResult(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public void startActivityForResultNormal(Bundle bundle, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    /**
     * The input manager is fetched on first use and cached. The keyboard is hidden only when
     * editText is the active input target.
     */
    public void hideSoftInput(EditText editText) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager.isActive(editText)) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 判断当前设备是手机还是平板
     *
     * @param context
     * @return 平板返回 True，手机返回 False
     */
    public boolean isPad(Context context) {
        // Masks out the size bits of screenLayout, so LARGE and XLARGE count as a pad. Compared
        // against LARGE (3), a NORMAL (2) screen gives false and an XLARGE (4) screen gives true.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Does nothing if the dialog is already showing. An empty or null message falls back to the
     * loading string, and the dialog can't be dismissed by an outside touch.
     */
    public void showProgressDialog(String message) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(TextUtils.isEmpty(message) ? getResources().getString(R.string.loading) : message);
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isProgressDialogShowing() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }

    /**
     * Cache for getStatusBarHeight; -1 means the value has not been read yet.
     */
    int statusBarHeight = -1;

    public int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A positive resource value is cached, and later calls return it directly. When the
        // resource is missing or zero, the StringUtil.dp2px(25) fallback is returned without
        // caching, so the lookup repeats on the next call.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        return (int) StringUtil.dp2px(25);
    }


    /**
     * 隐藏虚拟按键（导航栏），透明状态栏，深色状态栏字体
     */
    public void hideNavigationWhiteBackground(BaseActivity context) {
        try {
            // Sets transparent bars with dark status text and hides the navigation bar; errors are
            // logged.
            ImmersionBar.with(context)
                    .transparentBar()//透明状态栏和导航栏
                    .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                    .autoStatusBarDarkModeEnable(true, 0f)//自动状态栏字体变色
                    .statusBarColorTransform(R.color.black)
                    .navigationBarAlpha(BaseConfig.navigationbar_alpha)//导航栏透明度
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                    .init();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 隐藏虚拟按键（导航栏），按品牌设置状态栏颜色
     *
     * @param context
     */
    public void hideNavigationBlackBackground(BaseActivity context) {
        try {
            // The status bar colour depends on the brand in Configs.driveInfo: black on a match,
            // isee_blue otherwise. The navigation bar is hidden either way, and errors are logged.
            if (Configs.driveInfo.getBrand().equals("MGB")) {
                ImmersionBar.with(context)
                        .statusBarColor(R.color.black)//状态栏颜色
                        .statusBarColorTransform(R.color.white)
                        .navigationBarAlpha(BaseConfig.navigationbar_alpha)//导航栏透明度
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                        .init();
            } else {
                ImmersionBar.with(context)
                        .statusBarColor(R.color.isee_blue)//状态栏颜色
                        .statusBarColorTransform(R.color.white)
                        .navigationBarAlpha(BaseConfig.navigationbar_alpha)//导航栏透明度
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                        .init();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 隐藏虚拟按键（导航栏）和状态栏
     *
     * @param context
     */
    public void hideNavigatStatusBlackground(BaseActivity context) {
        try {
            // FLAG_HIDE_BAR hides the status and navigation bars together, unlike the
            // navigation-only variants above.
            ImmersionBar.with(context)
                    .statusBarColor(R.color.black)//状态栏颜色
                    .statusBarColorTransform(R.color.white)
                    .navigationBarAlpha(BaseConfig.navigationbar_alpha)//导航栏透明度
                    .hideBar(BarHide.FLAG_HIDE_BAR)//同时隐藏导航栏和状态栏
                    .init();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * 隐藏状态栏，按品牌设置导航栏颜色
     *
     * @param context
     */
    public void hideStatusNavigationBar(BaseActivity context) {
        try {
            // Uses the same brand check as hideNavigationBlackBackground, but here it picks the
            // navigation bar colour while the status bar is hidden; exceptions are swallowed
            // silently.
            if (Configs.driveInfo.getBrand().equals("MGB")) {
                ImmersionBar.with(context)
                        .navigationBarColor(R.color.black)//导航栏颜色
                        .barAlpha(0.1F)//状态栏,导航栏透明度
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)//隐藏状态栏
                        .init();
            } else {
                ImmersionBar.with(context)
                        .navigationBarColor(R.color.isee_blue)//导航栏颜色
                        .barAlpha(0.1F)//状态栏,导航栏透明度
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)//隐藏状态栏
                        .init();
            }
        } catch (Exception e) {
        }

    }

    /**
     * 显示状态栏和导航栏
     *
     * @param context
     */
    public void showStatusNavigationBar(BaseActivity context) {
        try {
            // Reverses the hide variants by showing both bars, with transparent bars, dark status
            // text and a cornsilk navigation bar; exceptions are ignored.
            ImmersionBar.with(context)
                    .transparentBar()//透明状态栏和导航栏
                    .statusBarDarkFont(true)//状态栏字体是深色
                    .navigationBarColor(R.color.cornsilk)//导航栏颜色
                    .hideBar(BarHide.FLAG_SHOW_BAR)//显示状态栏和导航栏
                    .init();
        } catch (Exception e) {
        }

    }

    //利用bundle传递数据
    public void startForResult(Bundle bundle, int code, Class<?> clas) {
        // Starts for a result with the default transition.
        Intent intent = new Intent(this, clas);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    public void startActivityForResult(Bundle bundle, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        // Unlike startActivityForResultNormal, which disables animation, this slides the new
        // screen in from the right.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
