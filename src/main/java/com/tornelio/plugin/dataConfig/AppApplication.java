/*
 * Android application class. On start it stores itself in a static field for getInstance() and
 * initialises Hawk storage. It also works out the status-bar height and holds constants for
 * connection types and model IDs.
 */
package com.tornelio.plugin.dataConfig;

import androidx.multidex.MultiDexApplication;

import com.MinoMex.StringUtil;
import com.orhanobut.hawk.Hawk;

public class AppApplication extends MultiDexApplication {
    public static final boolean DEBUG = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set here, so getInstance() returns null until the platform has run
        // onCreate.
        mInstance = this;
        // Hawk must be built before any Hawk read or write elsewhere in the app, so this runs at
        // application start.
        Hawk.init(this).build();
    }


    public static AppApplication getInstance() {
        return mInstance;
    }
    private static AppApplication mInstance;
    private static final String TAG = AppApplication.class.getSimpleName();
    /**
     * -1 means the height has not been found yet; only a positive value counts as cached.
     */
    public int statusBarHeight = -1;

    /**
     * Returns the cached height if one is stored. Otherwise it looks up the platform dimen
     * status_bar_height and caches a positive result. If that yields nothing, it returns 25 dp via
     * StringUtil.dp2px without caching it, so the lookup runs again on the next call.
     */
    public int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight > 0 ? statusBarHeight : (int) StringUtil.dp2px(25);
    }

    public final static int UN_CONNECT = -1;
    public final static int IPCAM = 0x101;
    public final static int ML = 0x102;
    public final static int USB = 0x103;
    public final static int BB = 0x104;
    public final String workNote= "workNote3";
    public final String note3= "note3";
    public final String model_note3 = note3;

    public final static boolean isFactoryMode = false;
    public final static String m9pro_id = "1";
    public final static String x7pro_id = "2";
    public final static String x17pro_id = "3";
    public final static String c3t5_id = "4";
    public final static String c3prot5pro_id = "5";
    public final static String a2b2pro_id = "6";
    public final static String k10_id = "7";
    public final static String b1_id = "8";
    public final static String bb1_id = "9";
    public final static String r1_id = "10";
    public final static String r3_id = "11";
    public final static String r5_id = "12";
    public final static String note3_id = "13";
    public final static String s7_id = "19";
    public final static String e3_id = "20";
    public final static String mi3_id = "21";
    public final static String w3_id = "22";
}
