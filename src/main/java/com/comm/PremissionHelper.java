/*
 * Checks and requests runtime permissions for writing external storage and for the camera, and
 * reports whether the app is debuggable. The checks use the shared Configs.mContext, while
 * requests go through the given Activity with request code 100, and the user's answer arrives
 * later in that activity's permission callback. Before Android 6.0 (API 23) both checks return
 * true, because permissions there are granted at install time.
 */
package com.comm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.MinoMex.RxActivityTool;
import com.tornelio.plugin.dataConfig.Configs;

public class PremissionHelper {
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is set when the manifest marks the app as debuggable, which debug
            // builds normally do; any failure counts as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * 申请写入SD卡及相机权限
     *
     * @param activity
     */
    public static void setPremission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},100);
    }
    /**
     * 获取读写SD卡权限
     *
     * @return
     */
    public static boolean getPermissionSdcardRead(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeStoragePermissionCheck = ContextCompat.checkSelfPermission(Configs.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A missing grant shows a toast and starts a request; the caller has to check again
            // after the permission callback.
            if (writeStoragePermissionCheck != PackageManager.PERMISSION_GRANTED) {

                RxActivityTool.toast(Configs.mContext, "WRITE_EXTERNAL_STORAGE FAIL");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                // only requested so far, not granted
                return false;
            }

        }
        return true;
    }
    /**
     * 6.0及以上检查写入SD卡及相机权限
     */
    public static boolean getPermissionRequest() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeStoragePermissionCheck = ContextCompat.checkSelfPermission(Configs.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(Configs.mContext, Manifest.permission.CAMERA);

            // Storage and camera must both be granted; this method only checks and never requests.
            if(writeStoragePermissionCheck != PackageManager.PERMISSION_GRANTED)
            {

                return false;

            }

            if(cameraPermissionCheck != PackageManager.PERMISSION_GRANTED )
            {

                return false;

            }
            LogHelper.printLog("WRITE_EXTERNAL_STORAGE授权成功" + " " + "RECORD_AUDIO授权成功" + " " + "CAMERA授权成功");
            return true;
        }
        else {
            return true;
        }
    }
}
