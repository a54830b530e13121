/*
 * Abstract activity base that copies launch extras into static device flags and per-instance board
 * settings before the base activity is created. It also gives subclasses helpers: a media-scan
 * request for saved files, an elapsed-time formatter, a rotation limit chosen from currentVid, and
 * restoring window brightness from a stored value. The static fields hasSpecialEffect,
 * userfulDevice and isTweezer belong to the class rather than to an instance. A value set by one
 * launch therefore stays visible to later activities until something overwrites it.
 */
package com.MinoMex.works.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.tornelio.plugin.dataConfig.AppApplication;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class WorkParentActivity extends BaseActivity {

    public static boolean hasSpecialEffect = true;
    /**
     * Stays -1 until a launch supplies a positive deviceType extra or a model match sets it.
     * Because it is static, it keeps the last value across activity instances.
     */
    public static int     userfulDevice    = -1;
    public static boolean isTweezer        = false;
    private SimpleDateFormat dateFormat;
    private Date startDate, endDate;
    private final int MIN_USE_TIME = 10;
    private long duration = 0;
    String mac = null;
    int remainPower = -1, lastRemainPower = -1, lower20PercentTimes = -1;
    String remainPowerPerStr = "", remainTime = "";
    protected boolean isMirror = false;
    public boolean multiMode = false;
    /**
     * Stays -1 unless the model extra passes the n3 check in onCreate, which sets it to 13.
     */
    protected int current_board_id = -1;
    /**
     * onCreate overwrites this with the bbHostAddress extra, which is null when the launching
     * Intent lacks it, so the empty default does not survive creation.
     */
    public String bbHostAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Only a positive deviceType replaces the static value. A missing or non-positive extra
        // leaves whatever an earlier launch stored.
        if (intent.getIntExtra("deviceType", -1) > 0) {
            userfulDevice = intent.getIntExtra("deviceType", -1);
        }
        bbHostAddress = intent.getStringExtra("bbHostAddress");

        String model = intent.getStringExtra("model");
        if (TextUtils.isEmpty(model)) {
            isTweezer = false;
        } else {
            // The model is lowercased before both tests, so "N3" passes the first one. A match
            // turns on multi mode and the tweezer flag and forces the device type, overriding any
            // deviceType extra read above.
            if (model.toLowerCase().equals("n3") || model.toLowerCase().contains(AppApplication.getInstance().model_note3)) {
                current_board_id = 13;
                userfulDevice = AppApplication.ML;
                multiMode = true;
                isTweezer = true;
            } else {
                isTweezer = false;
            }
        }
        // Called only after the extras are applied, so the fields above are already set while the
        // base class's creation runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The pattern is formatted with the default locale, and dateFormat stays null until
        // initActivity runs.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restamped on every resume, so startDate marks the start of the latest foreground period
        // rather than the first.
        startDate = new Date();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    int currentVid = -1;

    /**
     * Returns 360 only when currentVid equals 0x13D3 and 90 otherwise, including the initial -1
     * before anything assigns currentVid.
     */
    protected int getPluginAngle() {
        if (currentVid == 0x13D3) {
            return 360;
        } else {
            return 90;
        }
    }


    /**
     * Null or nonexistent files are skipped silently; an existing file is forwarded by its
     * absolute path.
     */
    protected void refreshMedia(File video) {
        if (video != null && video.exists()) {
            refreshMedia(video.getAbsolutePath());
        }
    }


    public void refreshMedia(final String path) {
        // Null or empty paths are ignored. The connection is made asynchronously, so the scan
        // happens after this method returns.
        if (!TextUtils.isEmpty(path)) {
            try {
                // Each call keeps its own connection, so overlapping scans each disconnect theirs.
                final MediaScannerConnection[] mediaScannerConnection = new MediaScannerConnection[1];
                mediaScannerConnection[0] = new MediaScannerConnection(
                        activity.getBaseContext(), new MediaScannerConnection.MediaScannerConnectionClient() {

                    @Override
                    public void onMediaScannerConnected() {
                        try {
                            if (!TextUtils.isEmpty(path)) {
                                // The scan starts only once the connection is up. A null MIME type
                                // lets the scanner infer the type from the file extension.
                                mediaScannerConnection[0].scanFile(path, null);
                            }
                        } catch (Exception e) {
                            Log.e("MediaScannerConnection", e.getMessage());
                        }
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        try {
                            // Disconnects after the completed scan, releasing the connection that
                            // this call opened.
                            mediaScannerConnection[0].disconnect();
                        } catch (Exception e) {
                            Log.e("MediaScannerConnection", e.getMessage());
                        }
                    }
                });
                mediaScannerConnection[0].connect();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Formats a count of seconds as MM:SS under an hour and as HH:MM:SS from an hour up, and
     * returns 00:00 for zero or negative input. For 3725, hh is 3725/3600 = 1, mm is (3725 %
     * 3600)/60 = 125/60 = 2 and ss is 3725 % 60 = 5, giving 01:02:05. For 75 it gives 01:15.
     */
    public String formatSeconds(long totalSeconds) {
        if (totalSeconds <= 0) {
            return "00:00";
        }

        if (totalSeconds < 60) {
            long ss = totalSeconds % 60;
            // Under a minute the minute field is fixed at 00, so 45 gives 00:45.
            return String.format(Locale.getDefault(), "00:%02d", ss);
        } else if (totalSeconds < 3600) {
            long mm = totalSeconds / 60;
            long ss = totalSeconds % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", mm, ss);
        } else {
            // Hours are not capped, so 90000 seconds gives 25:00:00.
            long hh = totalSeconds / 3600;
            long mm = (totalSeconds % 3600) / 60;
            long ss = totalSeconds % 60;
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hh, mm, ss);
        }
    }

    public void resetLight() {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Applies the brightness stored by HawkUtil to this activity's window only; the system
        // brightness setting is left unchanged.
        localLayoutParams.screenBrightness = HawkUtil.getBackLight();
        localWindow.setAttributes(localLayoutParams);
    }


}
