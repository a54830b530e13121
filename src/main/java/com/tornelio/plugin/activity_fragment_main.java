/*
 * Hosts the main screen, where a bottom RadioGroup switches among four tab fragments. Each
 * fragment is created lazily, added once to FrameLayout1, then shown or hidden but never removed.
 * The fragments list tracks what has been added so showFragment can hide all the others, and
 * fragment references are saved under fixed keys and read back in onCreate. A static MyHandler
 * takes numeric codes from Configs, the permission and privacy dialogs and exitApp, and drives
 * stream setup, stream teardown, permissions and process exit. The back key needs two presses
 * within two seconds to exit.
 */
package com.tornelio.plugin;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.MinoMex.RxActivityTool;
import com.tornelio.dialogs.Dialog_Fragment_getPermiss;
import com.tornelio.dialogs.stopPrivacyDialogFragment;
import com.tornelio.plugin.dataConfig.Configs;
import com.comm.ColorTheme;
import com.comm.LogHelper;
import com.comm.screenHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description: 隐藏就是不展示在屏幕上，但是不会释放内存。切换视图的话用hide和show
 * Remove就是你要销毁这个Fragment，会释放掉内存。
 */
public class activity_fragment_main extends ActivityBase {
    /**
     * These four keys pair putFragment in onSaveInstanceState with getFragment in onCreate.
     * Renaming a key on only one side loses that tab on restore.
     */
    private static final String IMAGE_FRAGMENT_KEY = "activity_fragment_imagePage";
    private static final String HELP_FRAGMENT_KEY = "fragment_helpPage";
    private static final String MYCENT_FRAGMENT_KEY = "fragment_mycentPage";
    private static final String HOME_FRAGMENT_KEY = "fragmentHomePage";
    int countPic = 0;
    public LinearLayout lv_home_boom;
    private ColorTheme newTheme = new ColorTheme(this);
    private long mKeyTime;
    private static MyHandler mHandler;
    private activity_FragmentHomePage fragmentHomePage;
    private activity_fragment_ImagePage activity_fragment_imagePage;
    private activity_Fragment_helpPage fragment_helpPage;
    private activity_Fragment_mycentPage fragment_mycentPage;
    private RadioButton rd_selector_min_menu1, rd_selector_min_menu2, rd_selector_min_menu3, rd_selector_min_menu4;
    /**
     * Holds each fragment added through addFragment or collected on restore. showFragment hides
     * every entry except the target, so a fragment missing from this list would stay visible
     * underneath.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private boolean flag;
    private int CountTime = 0;

    /**
     * 有savedInstanceState时，通过getFragment 取回上次保存的fragment并添加到临时缓存fragments
     * 通过addFragment 添加到正在显示的fragment上
     * 通过showFragment 把除去正在显示之外的fragment hide
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is loaded before super.onCreate so it is in place before the content view is
        // inflated.
        newTheme.loadTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isee_main);
        RxActivityTool.addActivity(this);      // 把新打开的Activity 添加到 activity栈中
        RadioGroup rg_menu = findViewById(R.id.radioGroup_menu);
        rd_selector_min_menu1 = findViewById(R.id.rd_selector_min_menu1);
        rd_selector_min_menu2 = findViewById(R.id.rd_selector_min_menu2);
        rd_selector_min_menu3 = findViewById(R.id.rd_selector_min_menu3);
        rd_selector_min_menu4 = findViewById(R.id.rd_selector_min_menu4);

        rg_menu.setOnCheckedChangeListener(radioGrouplisten);
        lv_home_boom = findViewById(R.id.lv_home_boom);
        // On restore, super.onCreate has already re-attached the saved fragments. They are only
        // collected into the list here, not added again, and no tab is explicitly shown on this
        // path.
        if (savedInstanceState != null) { // 从上次销毁的状态，进入
            fragmentHomePage = (activity_FragmentHomePage) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            activity_fragment_imagePage = (activity_fragment_ImagePage) getSupportFragmentManager().getFragment(savedInstanceState, IMAGE_FRAGMENT_KEY);
            fragment_helpPage = (activity_Fragment_helpPage) getSupportFragmentManager().getFragment(savedInstanceState, HELP_FRAGMENT_KEY);
            fragment_mycentPage = (activity_Fragment_mycentPage) getSupportFragmentManager().getFragment(savedInstanceState, MYCENT_FRAGMENT_KEY);
            addToList(fragmentHomePage);
            addToList(activity_fragment_imagePage);
            addToList(fragment_helpPage);
            addToList(fragment_mycentPage);
        } else {             // 新打开
            initHomePage();
        }
        // Created before Configs.initConfig and the dialogs below, because each of them is handed
        // mHandler.
        mHandler = new MyHandler(this);
        screenHelper.getScreenHeight(this);
        Configs.initConfig(this, mHandler);
        //初始化相关的权限
        if (!Configs.getPermissionRequest()) {
            Dialog_Fragment_getPermiss.newInstance(mHandler).show(getSupportFragmentManager(), "edit");
        }
        //是否显示个议事框
        Resources resources = getApplicationContext().getResources();
        String countryLanguage = resources.getString(R.string.language);
        //中国显示私隐政策,别的国家不显示
        if (countryLanguage.contains("zh-rcn")) {
            if (Configs.getServerStatus().isEmpty() || Configs.getServerStatus().equals("1")) {
                LogHelper.i("_main","私隐开关："+Configs.getServerStatus());
                stopPrivacyDialogFragment.newInstance(mHandler).show(getSupportFragmentManager(), "");
            } else {
                mHandler.sendEmptyMessage(86);
            }
        } else {
            mHandler.sendEmptyMessage(86);
        }

    }

    /**
     * 将所有的实例化对象加入正在显示的parent Fragment List 中
     *
     * @param fragment
     */
    private void addToList(Fragment fragment) {
        // Skips the null result of getFragment when no fragment was saved under a key, so the list
        // holds only real fragments.
        if (fragment != null) {
            fragments.add(fragment);
        }
        LogHelper.printLog("fragmentList数量" + fragments.size());
    }

    /**
     * 初始化首页面
     */
    private void initHomePage() {
        fragmentHomePage = new activity_FragmentHomePage();
        addFragment(fragmentHomePage);
        showFragment(fragmentHomePage);

    }

    /**
     * 添加fragment
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        // isAdded prevents a second add of the same instance. This also keeps duplicates out of
        // the fragments list when a tab is chosen again.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.FrameLayout1, fragment).commit();
            fragments.add(fragment);
        }
    }

    /**
     * 切换频道地点：功能
     * 所有fragment 跟着改变
     */
    private void showFragment(Fragment fragment) {
        // Each hide is its own committed transaction. The target is shown last, so it ends up
        // visible even if it was hidden earlier.
        for (Fragment frag : fragments) {
            if (frag != fragment) {
                getSupportFragmentManager().beginTransaction().hide(frag).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * 菜单栏控制
     */
    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every case follows the same order: create the fragment if its field is null, add it,
            // then show it. Only the image tab also calls refreshData after being shown.
            switch (checkedId) {
                case R.id.rd_selector_min_menu1:
                    if (fragmentHomePage == null) {
                        LogHelper.printLog("fragmentHomePage 为空  创建");
                        fragmentHomePage = new activity_FragmentHomePage();
                    }
                    addFragment(fragmentHomePage);
                    showFragment(fragmentHomePage);
                    break;
                case R.id.rd_selector_min_menu2:
                    if (activity_fragment_imagePage == null) {
                        LogHelper.printLog("fragmentHomePage 为空  创建");
                        activity_fragment_imagePage = new activity_fragment_ImagePage();
                    }
                    addFragment(activity_fragment_imagePage);
                    showFragment(activity_fragment_imagePage);
                    activity_fragment_imagePage.refreshData();
                    break;
                case R.id.rd_selector_min_menu3:
                    if (fragment_helpPage == null) {
                        LogHelper.printLog("fragmentHomePage 为空  创建");
                        fragment_helpPage = new activity_Fragment_helpPage();
                    }
                    addFragment(fragment_helpPage);
                    showFragment(fragment_helpPage);
                    break;

                case R.id.rd_selector_min_menu4:
                    if (fragment_mycentPage == null) {
                        LogHelper.printLog("fragmentHomePage 为空  创建");
                        fragment_mycentPage = new activity_Fragment_mycentPage();
                    }
                    addFragment(fragment_mycentPage);
                    showFragment(fragment_mycentPage);
                    break;
            }
            // Looks up the checked button again only to build the log line below.
            RadioButton radioButton = activity_fragment_main.this.findViewById(group.getCheckedRadioButtonId());
            Log.i("orientation", (R.id.rd_selector_min_menu1 == radioButton.getId()) + "==" + radioButton.getText().toString() + "id=" + radioButton.getId());
        }
    };

    /**
     * 保存fragment
     * 主要是保存当前正在添加显示的fragment
     *
     * @param savedInstanceState
     */

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        LogHelper.printLog("MainActivity onSaveInstanceState");
        // Only non-null fields are saved, which matches the null checks addToList applies when
        // they are read back.
        if (fragmentHomePage != null) {
            getSupportFragmentManager().putFragment(savedInstanceState, HOME_FRAGMENT_KEY, fragmentHomePage);
        }
        if (activity_fragment_imagePage != null) {
            getSupportFragmentManager().putFragment(savedInstanceState, IMAGE_FRAGMENT_KEY, activity_fragment_imagePage);
        }
        if (fragment_helpPage != null) {
            getSupportFragmentManager().putFragment(savedInstanceState, HELP_FRAGMENT_KEY, fragment_helpPage);
        }
        if (fragment_mycentPage != null) {
            getSupportFragmentManager().putFragment(savedInstanceState, MYCENT_FRAGMENT_KEY, fragment_mycentPage);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handling, so it does not finish the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用程序
     */
    private void exitApp() {
        // Two presses within 2000 ms exit the app. A first press at 10000 ms stores that time and
        // shows the toast; a second press at 11500 ms gives 1500, which is not above 2000, so the
        // exit branch runs. A second press at 12500 ms would instead restart the window.
        if (System.currentTimeMillis() - mKeyTime > 2000) {
            mKeyTime = System.currentTimeMillis();
            Toast.makeText(Configs.mContext, R.string.exit_app, Toast.LENGTH_SHORT).show();
        } else {
            // The exit flag is set and the stream destroyed before code 84 is posted, so this
            // teardown happens before closeSystem runs.
            Configs.isAppExit=true;
            if (Configs.mStreamSelf != null) {
                Configs.mStreamSelf.destroy();
            }
            mHandler.sendEmptyMessageAtTime(84,1500);
        }
    }

    public void closeSystem() {
        // All tracked activities are finished first, then the process is ended.
        RxActivityTool.finishAllActivity();
        System.exit(0);  //否则服务会关闭不了
        // 杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 处理handler消息
     */
    private static class MyHandler extends Handler {
        private final WeakReference<activity_fragment_main> mActivity;

        public MyHandler(activity_fragment_main activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity_fragment_main activity = mActivity.get();
            // The weak reference lets the activity be garbage-collected. Once it is gone, incoming
            // messages are ignored.
            if (activity == null) {
                return;
            }
            // Code 86 starts the stream, 83 stops it after a connection error, 98 applies
            // permissions with the activity and 84 closes the whole app. Any other code is
            // ignored.
            switch (msg.what) {
                case 86:
                    Configs.initMStreamSelf();
                    break;
                case 83:
                    Configs.mStreamSelf.stopStream();
                    System.out.println("activity_fragment_main："+"CONNECT_ERROR");
                    break;
                case 98:
                    Configs.setPremission(activity);
                    break;
                case 84:
                    activity.closeSystem();
                    break;
            }
        }
    }
}
