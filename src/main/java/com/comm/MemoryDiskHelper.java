/*
 * Reports the free and total space of the file system holding a path as one string, using StatFs
 * byte counts and the platform's file-size formatter.
 */
package com.comm;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class MemoryDiskHelper {
    private static final String TAG = "MemoryDisk";

    /**
     * 根据路径获取磁盘或sd卡剩余空间/总空间字符串信息(返回格式如：110M / 45G)
     */
    public static String getDevSizeInfos(String path, Context context) {
        try {
            File file = new File(path);
            // A missing path or a StatFs failure gives an empty string rather than an exception.
            if (!file.exists())
                return "";
            StatFs sf;
            try {
                sf = new StatFs(file.getPath());
            } catch (Exception e) {
                LogHelper.printStackTrace(e);
                return "";
            }
            long totalBlockSize = sf.getTotalBytes();
            long availableBlockSize = sf.getAvailableBytes();

            String strTotal = Formatter.formatFileSize(context, totalBlockSize);
            String strAvilable = Formatter.formatFileSize(context, availableBlockSize);
            // Available space comes first, then total, joined by " / "; the units and wording
            // follow the context's locale.
            return strAvilable + " / " + strTotal;
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
            return "";
        }
    }
}
