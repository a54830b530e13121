package com.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The folder that photos and videos are saved in, and its free space.
 */
public class PathConfig {
    public static final String PHOTO_SUFFIX = ".jpg";
    public static final String VIDEO_SUFFIX = ".avi";

    public static File getMediaDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // mkdirs returns false when the folder already exists. Its result is not checked, so an
        // existing folder is fine.
        dir.mkdirs();
        return dir;
    }

    /**
     * A new file named by the time, e.g. IMG_20240115_093000.jpg or VID_20240115_093000.avi.
     */
    public static File newMediaFile(Context context, String suffix) {
        // Any suffix other than PHOTO_SUFFIX gets the VID_ prefix.
        String prefix = PHOTO_SUFFIX.equals(suffix) ? "IMG_" : "VID_";
        // The format includes milliseconds, so two shots taken in the same second still get
        // different names.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(getMediaDir(context), prefix + time + suffix);
    }

    /**
     * Free space of the external storage in MB.
     */
    public static long getSdcardAvilibleSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Bytes are truncated to whole MB, e.g. 1,610,612,736 bytes gives 1536.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    public static File savePhoto(Context context, Bitmap bitmap) {
        File file = newMediaFile(context, PHOTO_SUFFIX);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // On a write error the caller gets null instead of a file.
            return null;
        }
        return file;
    }
}
