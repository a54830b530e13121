package com.MinoMex.works.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MinoMex.works.controller.BaseVideoControl;
import com.MinoMex.works.controller.BottomTabChangeControl;
import com.MinoMex.works.controller.BottomTabClickListener;
import com.MinoMex.works.controller.ScreenStatusChangeListenner;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls laid over the live view: the mode strip for each orientation and the bottom bar.
 * It tells them of rotation, ear side and lock, and hides or shows them together.
 */
public class BaseVideoView extends FrameLayout implements BottomTabChangeControl {
    private final List<BaseVideoControl> controls = new ArrayList<>();
    private WorkModeTopScrollView portraitTopView, landscapeTopView;
    WorkBottomTabView bottomTabView;
    private BaseActivity activity;
    private DisplayMetrics displayMetrics;
    private boolean isLeftEar, isDownG, locked;
    private int topScrollViewStatus = Configs.modeDefault;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSpecialEffectsView(Handler handler) {
        int angle = Configs.Angle;
        portraitTopView = new WorkModeTopScrollView(getContext(), DSVOrientation.HORIZONTAL, Configuration.ORIENTATION_PORTRAIT,
                Configs.modeDefault, isLeftEar, WorkParentActivity.isTweezer, WorkParentActivity.hasSpecialEffect, false, angle);
        landscapeTopView = new WorkModeTopScrollView(getContext(), DSVOrientation.VERTICAL, Configuration.ORIENTATION_LANDSCAPE,
                Configs.modeDefault, isLeftEar, WorkParentActivity.isTweezer, WorkParentActivity.hasSpecialEffect, false, angle);
        bottomTabView = new WorkBottomTabView(getContext());
        addView(bottomTabView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(portraitTopView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(landscapeTopView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        portraitTopView.setBottomTabChangeControl(this, handler);
        landscapeTopView.setBottomTabChangeControl(this, handler);
        bottomTabView.setBottomTabChangeControl(this);
        controls.add(portraitTopView);
        controls.add(landscapeTopView);
        controls.add(bottomTabView);
        onOrientationChanged(getResources().getConfiguration().orientation, angle);
    }

    public void setBottomTabClickListener(BottomTabClickListener listener) {
        bottomTabView.setBottomTabClickListener(listener);
    }

    public void setScreenStatusChangeListenner(ScreenStatusChangeListenner listener) {
        bottomTabView.setScreenStatusChangeListenner(listener);
    }

    public void setActivity(final BaseActivity activity) {
        this.activity = activity;
        WorkModeTopScrollView.GetBaseActivityCallBack callBack = new WorkModeTopScrollView.GetBaseActivityCallBack() {
            @Override
            public BaseActivity getBaseActivity() {
                return activity;
            }
        };
        portraitTopView.setGetBaseActivity(callBack);
        landscapeTopView.setGetBaseActivity(callBack);
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public void addBaseVideoControl(BaseVideoControl control) {
        controls.add(control);
    }

    public void onOrientationChanged(int orientation, int angle) {
        for (BaseVideoControl control : controls) {
            control.orientationChangeListenner(orientation, angle);
        }
    }

    /**
     * The overlay never locks itself; it counts down unless a control holds it.
     */
    public boolean getWorkModeLockStatus() {
        return false;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setVisibleOrGone(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Leaving the live view closes the tweezers.
     */
    public void stop() {
        bottomTabView.closeTweezer();
    }

    public void switchRecordPhoto(final String type) {
        post(new Runnable() {
            @Override
            public void run() {
                bottomTabView.switchRecordPhotoPic(type);
            }
        });
    }

    public void setTakePhotoBitmap(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                bottomTabView.setTakePhotoBitmap(bitmap);
            }
        });
    }

    @Override
    public void setUiVisible(boolean visible) {
        locked = !visible;
        portraitTopView.setLockStatus(locked);
        bottomTabView.setVisibility(locked ? INVISIBLE : VISIBLE);
    }

    @Override
    public void workTopScrollViewListenner(int status) {
        topScrollViewStatus = status;
        bottomTabView.changeMode(status);
    }

    /**
     * 0 swaps the ear side, 1 turns the picture upside down (G).
     */
    @Override
    public void earChangeListenner(int type) {
        boolean state;
        if (type == 0) {
            isLeftEar = !isLeftEar;
            state = isLeftEar;
        } else {
            isDownG = !isDownG;
            state = isDownG;
        }
        for (BaseVideoControl control : controls) {
            control.earChangeListenner(state, type);
        }
    }

    @Override
    public boolean getEarStatus() {
        return isLeftEar;
    }

    @Override
    public DisplayMetrics getScreenMetrics() {
        return displayMetrics;
    }

    @Override
    public int getTopScrollViewStatus() {
        return topScrollViewStatus;
    }

    @Override
    public void finishClick() {
        activity.finish();
    }
}
