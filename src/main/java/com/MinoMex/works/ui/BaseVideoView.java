/*
 * Overlay of camera controls: two mode strips (one per orientation), a bottom tab bar, and
 * optionally an effects panel with crude and filter lists. addSpecialEffectsView must run first,
 * since it creates the views that every setter and callback here dereferences. The view is also
 * the BottomTabChangeControl of the strips and the bar. They call back into it for lock, mode, ear
 * and finish events, and it passes orientation and ear changes on to every registered control.
 * Filter resets also go out over EventBus.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.MinoMex.constant.EventBusConst;
import com.MinoMex.constant.EventCenter;
import com.MinoMex.works.adapters.TypeAdjustFilterAdapter;
import com.MinoMex.works.adapters.TypeCrudeAdapter;
import com.MinoMex.works.bean.GenerateWorkData;
import com.MinoMex.works.bean.WorkAdjustFilterBean;
import com.MinoMex.works.controller.BaseVideoControl;
import com.MinoMex.works.controller.BottomTabChangeControl;
import com.MinoMex.works.controller.BottomTabClickListener;
import com.MinoMex.works.controller.ScreenStatusChangeListenner;
import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The controls laid over the live view: the mode strip for each orientation and the bottom bar.
 * It tells them of rotation, ear side and lock, and hides or shows them together.
 */
public class BaseVideoView extends FrameLayout implements BottomTabChangeControl {
    /**
     * Every control told of orientation and ear changes: the three built views plus any added
     * through addBaseVideoControl.
     */
    private final List<BaseVideoControl> controls = new ArrayList<>();
    private WorkModeTopScrollView portraitTopView, landscapeTopView;
    WorkBottomTabView bottomTabView;
    private BaseActivity activity;
    private DisplayMetrics displayMetrics;
    /**
     * The ear-side and upside-down flags toggle in earChangeListenner; locked holds the inverse of
     * the last setUiVisible.
     */
    private boolean isLeftEar, isDownG, locked;
    /**
     * The last mode reported by a strip, read back by controls through getTopScrollViewStatus.
     */
    private int topScrollViewStatus = Configs.modeDefault;
    /**
     * Null unless the effects panel was inflated, which resetEffects checks.
     */
    private RecyclerView rv_filter;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSpecialEffectsView(Handler handler) {
        int angle = Configs.Angle;
        // Both strips start in the default mode with the current ear side and the same angle; they
        // differ only in direction and orientation.
        portraitTopView = new WorkModeTopScrollView(getContext(), DSVOrientation.HORIZONTAL, Configuration.ORIENTATION_PORTRAIT,
                Configs.modeDefault, isLeftEar, WorkParentActivity.isTweezer, WorkParentActivity.hasSpecialEffect, false, angle);
        landscapeTopView = new WorkModeTopScrollView(getContext(), DSVOrientation.VERTICAL, Configuration.ORIENTATION_LANDSCAPE,
                Configs.modeDefault, isLeftEar, WorkParentActivity.isTweezer, WorkParentActivity.hasSpecialEffect, false, angle);
        bottomTabView = new WorkBottomTabView(getContext());
        // Children are drawn in the order they are added, so the bar is at the bottom, the effects
        // panel sits above it and the two strips are on top.
        addView(bottomTabView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (WorkParentActivity.hasSpecialEffect) {
            // Inflated without attaching and then added, so it keeps the layout params from its
            // layout file.
            View effects = LayoutInflater.from(getContext()).inflate(R.layout.view_work_effects, this, false);
            addView(effects);
            RecyclerView rv_crude = effects.findViewById(R.id.rv_crude);
            rv_crude.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_crude.setAdapter(new TypeCrudeAdapter(GenerateWorkData.getWorkBottomDefaultData(getContext(), false), getContext()));
            rv_filter = effects.findViewById(R.id.rv_filter);
            rv_filter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_filter.setAdapter(new TypeAdjustFilterAdapter(R.layout.item_adjust_filter, GenerateWorkData.getAdjustFilterData(getContext()), getContext()));
        }
        addView(portraitTopView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(landscapeTopView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The handler is only passed on to the strips.
        portraitTopView.setBottomTabChangeControl(this, handler);
        landscapeTopView.setBottomTabChangeControl(this, handler);
        bottomTabView.setBottomTabChangeControl(this);
        controls.add(portraitTopView);
        controls.add(landscapeTopView);
        controls.add(bottomTabView);
        // Pushes the current orientation to all three controls at once, so each starts in the
        // right state before any rotation event.
        onOrientationChanged(getResources().getConfiguration().orientation, angle);
    }

    public void setBottomTabClickListener(BottomTabClickListener listener) {
        bottomTabView.setBottomTabClickListener(listener);
    }

    public void setScreenStatusChangeListenner(ScreenStatusChangeListenner listener) {
        bottomTabView.setScreenStatusChangeListenner(listener);
    }

    /**
     * Must follow addSpecialEffectsView; both strips share one callback that returns the same
     * activity.
     */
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

    /**
     * Controls added here receive later orientation and ear events, but not the one sent during
     * setup.
     */
    public void addBaseVideoControl(BaseVideoControl control) {
        controls.add(control);
    }

    /**
     * Events go out in registration order.
     */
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
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Leaving the live view closes the tweezers.
     */
    public void stop() {
        bottomTabView.closeTweezer();
    }

    /**
     * Back to the effects' default: the first filter (none).
     */
    public void resetEffects() {
        if (rv_filter != null) {
            // rv_filter was given a TypeAdjustFilterAdapter in addSpecialEffectsView, which this
            // cast relies on.
            TypeAdjustFilterAdapter adapter = (TypeAdjustFilterAdapter) rv_filter.getAdapter();
            for (WorkAdjustFilterBean bean : adapter.getData()) {
                // Only entries whose id is the none filter stay selected; every other entry is
                // cleared.
                bean.setSelected(bean.getId() == GenerateWorkData.TYPE_ADJUST_FILTER_NONE);
            }
            adapter.notifyDataSetChanged();
            rv_filter.scrollToPosition(0);
            // The choice is also posted on EventBus, so listeners for the filter type switch to
            // none as well.
            EventBus.getDefault().post(new EventCenter<>(EventBusConst.CHANGE_FILTER_TYPE, GenerateWorkData.TYPE_ADJUST_FILTER_NONE));
        }
    }

    public void switchRecordPhoto(final String type) {
        // Posted to this view's message queue, so callers on other threads can switch the bar's
        // picture; the change then runs on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                bottomTabView.switchRecordPhotoPic(type);
            }
        });
    }

    /**
     * Posted the same way as switchRecordPhoto; the bitmap is handed over as it is.
     */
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
        // Hiding the UI means locking: false sets locked to true, the portrait strip is told, and
        // the bar becomes INVISIBLE, so it keeps its space. The landscape strip is not told.
        locked = !visible;
        portraitTopView.setLockStatus(locked);
        bottomTabView.setVisibility(locked ? INVISIBLE : VISIBLE);
    }

    @Override
    public void workTopScrollViewListenner(int status) {
        // The mode is stored and forwarded to the bar.
        topScrollViewStatus = status;
        bottomTabView.changeMode(status);
    }

    /**
     * 0 swaps the ear side, 1 turns the picture upside down (G).
     */
    @Override
    public void earChangeListenner(int type) {
        boolean state;
        // Type 0 toggles the ear flag and any other value toggles the G flag. The new value is
        // sent with the type so controls can tell which one changed: two calls with 0 send true,
        // then false.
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
        // Relies on setActivity having run; otherwise activity is null.
        activity.finish();
    }
}
