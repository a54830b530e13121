/*
 * Wraps a full-size SurfaceView that the camera stream draws on, and drives photo capture,
 * recording and the recording clock from the shared Configs.mStreamSelf. setBaseVideoView must run
 * before any tick of the recording clock, because the tick reads baseVideoView and casts the
 * stored activity to WorkParentActivity. setGetBaseActivityInterface must run before takePhoto,
 * which casts its activity to WorkActivity20. recordTimeTick polls the stream once a second while
 * recording and updates the bottom tab's time label. resume and pause start and stop that polling
 * along with the host's lifecycle.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MinoMex.works.controller.ScreenStatusChangeListenner;
import com.config.PathConfig;
import com.tornelio.libbb.NativeLibs;
import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

import java.io.File;

/**
 * The live picture: holds the SurfaceView that the stream draws on, takes photos from it and
 * starts or stops recording.
 */
public class WorkVideoCameraView extends FrameLayout implements ScreenStatusChangeListenner {
    private final SurfaceView surfaceView;
    private BaseVideoView baseVideoView;
    private BaseActivity activity;
    private GetBaseActivityInterface getBaseActivityInterface;
    private boolean sensorLocked;
    /**
     * Rewritten by every tick of recordTimeTick; it is true while the stream reports either of its
     * two recording flags.
     */
    public boolean isRecording = false;

    /**
     * Re-posts itself after 1000 ms only while recording, so once recording stops the loop ends
     * after one last tick that hides the time. The native timestamp is divided by 1000 before
     * formatting; for example, 65000 becomes 65 seconds.
     */
    private final Runnable recordTimeTick = new Runnable() {
        @Override
        public void run() {
            isRecording = Configs.mStreamSelf != null && (Configs.mStreamSelf.getRecd() || Configs.mStreamSelf.getIsRecording());
            WorkBottomTabView bottom = baseVideoView.bottomTabView;
            bottom.setRecordTimeVG(isRecording);
            if (isRecording) {
                long seconds = NativeLibs.libBBAVIRecGetTimestamp() / 1000;
                bottom.setRecordTime(new SpannableStringBuilder(((WorkParentActivity) activity).formatSeconds(seconds)),
                        getResources().getColor(R.color.white));
                postDelayed(this, 1000);
            }
        }
    };

    public WorkVideoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts from the saved lock setting; setSensorLocked can change it later.
        sensorLocked = HawkUtil.getSensorLocked();
    }

    public void setBaseVideoView(BaseVideoView baseVideoView, BaseActivity activity) {
        this.baseVideoView = baseVideoView;
        this.activity = activity;
    }

    public void setGetBaseActivityInterface(GetBaseActivityInterface getBaseActivityInterface) {
        this.getBaseActivityInterface = getBaseActivityInterface;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Plays the shutter and saves the frame on screen through the activity's photo path.
     */
    public void takePhoto() {
        Bitmap bitmap = surfaceView.getBitmap();
        // No file is created when the surface has no frame or there is no stream.
        if (bitmap == null || Configs.mStreamSelf == null) {
            return;
        }
        Configs.mStreamSelf.mediaPlay();
        // Named after the current time with the photo suffix, so PathConfig gives it the IMG_
        // prefix.
        File file = PathConfig.newMediaFile(getContext(), PathConfig.PHOTO_SUFFIX);
        ((WorkActivity20) getBaseActivityInterface.getBaseActivity()).takePhotoLewei(file, file.getName(), bitmap);
    }

    /**
     * Starts recording, or stops it when it runs; the running time shows while it lasts.
     */
    public void recording() {
        if (Configs.mStreamSelf == null) {
            return;
        }
        Configs.mStreamSelf.takeRecord();
        // Dropping any pending tick first keeps only one clock loop running after repeated
        // presses. The tick posted next reads the new state and either keeps counting or hides the
        // time.
        removeCallbacks(recordTimeTick);
        post(recordTimeTick);
    }

    public void resume() {
        // One tick checks the stream's state at once and keeps repeating only if recording is
        // still going, for example after returning to the screen in the middle of a recording.
        post(recordTimeTick);
    }

    public void pause() {
        removeCallbacks(recordTimeTick);
    }

    /**
     * With the sensor locked the picture does not follow the phone's angle.
     */
    public void setSensorLocked(boolean locked) {
        sensorLocked = locked;
        if (locked) {
            // Locking resets the picture's rotation to 0; unlocking leaves the rotation as it is.
            surfaceView.setRotate(0);
        }
    }

    public boolean isSensorLocked() {
        return sensorLocked;
    }

    public void resetBottomScrollViewDefaultView() {
        baseVideoView.resetEffects();
    }

    /**
     * 1 portrait down, 2 portrait up, 3 landscape left, 4 landscape right: the picture turns with
     * the button.
     */
    @Override
    public void screenStatusChange(int id) {
        // Up flips the picture vertically and left flips it horizontally. Every call sets both
        // scales, so any other id, such as down or right, clears both flips.
        surfaceView.setScaleY(id == WorkBottomTabView.EXCHANGE_SCREEN_UP ? -1 : 1);
        surfaceView.setScaleX(id == WorkBottomTabView.EXCHANGE_SCREEN_LEFT ? -1 : 1);
    }

    public interface GetBaseActivityInterface {
        BaseActivity getBaseActivity();
    }
}
