/*
 * A header bar view that holds a horizontally scrolling picker of work modes, plus back, settings,
 * lock and camera type buttons, built from either a horizontal or a vertical layout. Construction
 * inflates the chosen layout, fills the picker from GenerateWorkData, sets margins for the ear
 * side and rotation, then scrolls to the start mode. Each picker change updates the nurse flag and
 * camera light in Configs and is passed on to the BottomTabChangeControl, while clicks post codes
 * to the Handler supplied along with that control. The lock state is a static field that every
 * instance shares, and setLockStatus copies it into Configs.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.MinoMex.BaikeTextView;
import com.MinoMex.BitmapUtils;
import com.MinoMex.TvTypeUtil;
import com.MinoMex.works.adapters.WorkTopAdapter;
import com.MinoMex.works.bean.GenerateWorkData;
import com.MinoMex.works.bean.WorkModeBean;
import com.MinoMex.works.controller.BaseVideoControl;
import com.MinoMex.works.controller.BottomTabChangeControl;
import com.tornelio.plugin.R;
import com.tornelio.plugin.SetActivity;
import com.tornelio.plugin.dataConfig.AppApplication;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;
import com.tornelio.plugin.questionSuper.util.HawkUtil;
import com.comm.screenHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkModeTopScrollView extends FrameLayout
        implements HorizontalView.ScrollStateChangeListener<WorkTopAdapter.ViewHolder>,
        HorizontalView.OnItemChangedListener, BaseVideoControl, View.OnClickListener {

    private BaikeTextView camera_type_small, camera_type_big;
    private TextView camera_type_small2, camera_type_big2;
    /**
     * Screen orientation this instance is built for, compared with
     * Configuration.ORIENTATION_LANDSCAPE. It stays -1 for the three framework constructors, so
     * they always take the portrait branch of resetLayout.
     */
    private int mOrientation = -1;
    HorizontalView hv_mode_top;
    /**
     * The full constructor appends the orientation value, so log lines from a landscape instance
     * and a portrait instance can be told apart.
     */
    private String TAG = "WorkModeTopScrollView";
    WorkTopAdapter adapter;
    RelativeLayout rl_top_scrollview;
    /**
     * Mode entries backing the picker. onCurrentItemChanged indexes it with the adapter position,
     * so its order must match the adapter's.
     */
    List<WorkModeBean> list = new ArrayList<>();
    ImageView img_ImagePager_lock, img_ImagePager_lock2;
    /**
     * Selects which layout init inflates. Only the full constructor changes it from HORIZONTAL.
     */
    private DSVOrientation orientationDSV = DSVOrientation.HORIZONTAL;
    private Context context;
    private BottomTabChangeControl bottomTabChangeControl;
    /**
     * Chooses left or right placement in the landscape layout. earChangeListenner updates it when
     * the ears are swapped.
     */
    private boolean isLeftEar = false;
    private LinearLayout lv_camera_type;
    private View line_top_horizontal;
    private View line_vertical_left;
    private View line_vertical_right;
    RelativeLayout rl_content;
    /**
     * Both flags go to GenerateWorkData.generateWorkTop and so decide which modes the picker
     * lists.
     */
    boolean isTweezer = false, hasSpecialEffect;
    /**
     * Device orientation, read from the configuration once in init and used only for the TV type
     * check. Unlike mOrientation it is never updated afterwards.
     */
    private int orientation = -1;
    /**
     * Value of the language string resource, passed together with orientation to
     * TvTypeUtil.isTvType.
     */
    private String language = "";
    ImageView iv_goback, iv_to_set;

    /**
     * The framework constructors keep the HORIZONTAL layout and start at Configs.modeDefault.
     */
    public WorkModeTopScrollView(Context context) {
        super(context);
        this.context = context;

        init(Configs.modeDefault);
    }

    public WorkModeTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(Configs.modeDefault);

    }

    public WorkModeTopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(Configs.modeDefault);
    }

    /**
     * Set only through setBottomTabChangeControl, and every click and lock path that posts a
     * message relies on that call having been made.
     */
    private Handler mHandler;

    /**
     * Fields are assigned before init because inflation, list generation, layout and the initial
     * lock visibility all read them. The isLocked argument overwrites the static flag that every
     * other instance sees.
     */
    public WorkModeTopScrollView(Context context, DSVOrientation orientation, int orientationable, int defaultMode, boolean isLeftEar, boolean isTweezer, boolean hasSpecialEffect, boolean isLocked, int angle) {
        super(context);
        this.context = context;
        this.orientationDSV = orientation;
        mOrientation = orientationable;
        TAG = TAG + orientationable;
        this.isLeftEar = isLeftEar;
        this.isTweezer = isTweezer;
        this.hasSpecialEffect = hasSpecialEffect;
        WorkModeTopScrollView.isLocked = isLocked;
        this.angle = angle;
        init(defaultMode);
    }

    /**
     * The steps run in order: inflate, look up shared views, fill the adapter, apply margins, then
     * scroll. Each step uses views or data produced by the one before.
     */
    private void init(int modeDefault) {

        orientation = context.getResources().getConfiguration().orientation;
        language = context.getResources().getString(R.string.language);
        if (orientationDSV == DSVOrientation.HORIZONTAL) {
            LayoutInflater.from(getContext()).inflate(R.layout.workmodetop_horizontal, this, true);
            camera_type_small = findViewById(R.id.camera_type_small);
            camera_type_big = findViewById(R.id.camera_type_big);
            camera_type_small.setOnClickListener(this);
            camera_type_big.setOnClickListener(this);
            // The MGB brand gets an alternate background for the focus button.
            if (Configs.driveInfo.getBrand().equals("MGB")) {

                camera_type_small.setBackground(getResources().getDrawable(R.mipmap.main_focusing_press2));
            }
            img_ImagePager_lock = findViewById(R.id.img_ImagePager_lock);
            img_ImagePager_lock.setOnClickListener(this);
            line_top_horizontal = findViewById(R.id.line_top_horizontal);

        } else if (orientationDSV == DSVOrientation.VERTICAL) {
            LayoutInflater.from(getContext()).inflate(R.layout.workmodetop_vertical, this, true);
            camera_type_small2 = findViewById(R.id.camera_type_small);
            camera_type_big2 = findViewById(R.id.camera_type_big);
            line_vertical_left = findViewById(R.id.line_vertical_left);
            line_vertical_right = findViewById(R.id.line_vertical_right);
            img_ImagePager_lock2 = findViewById(R.id.img_ImagePager_lock2);
            img_ImagePager_lock2.setOnClickListener(this);
            rl_content = findViewById(R.id.rl_content);


        }

        initView();
        initType();
        resetLayout();

        initOrChangeView(modeDefault);
    }


    private void initView() {
        hv_mode_top = findViewById(R.id.hv_mode_top);
        // A view created while locked starts with the picker hidden.
        if (isLocked) hv_mode_top.setVisibility(INVISIBLE);
        rl_top_scrollview = findViewById(R.id.rl_top_scrollview);
        iv_to_set = findViewById(R.id.iv_to_set);
        iv_goback = findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(this);
        iv_to_set.setOnClickListener(this);

    }

    /**
     * Fills the list and wires up the picker. A fling faster than the threshold of 2000 moves to
     * another item, and each item transition takes 200 ms.
     */
    private void initType() {
        list.addAll(GenerateWorkData.generateWorkTop(context, isTweezer, hasSpecialEffect));

        adapter = new WorkTopAdapter(list, getContext());
        hv_mode_top.setAdapter(adapter);
        hv_mode_top.setSlideOnFling(true);
        hv_mode_top.setSlideOnFlingThreshold(2000);
        // These registrations route item and scroll events into onCurrentItemChanged and
        // onScrollStart below.
        hv_mode_top.addOnItemChangedListener(this);
        hv_mode_top.addScrollStateChangeListener(this);
        hv_mode_top.setItemTransitionTimeMillis(200);
    }

    /**
     * Static, so one lock state is shared by all instances, including a landscape one and a
     * portrait one.
     */
    private static boolean isLocked;

    /**
     * Hides or shows the divider, picker, settings button and camera type row together, then posts
     * 104 on lock and 105 on unlock to the host handler. lv_camera_type is assigned only in the
     * portrait branch of resetLayout.
     */
    public void setLockStatus(boolean status) {
        isLocked = status;
        if (isLocked) {
            line_top_horizontal.setVisibility(INVISIBLE);
            hv_mode_top.setVisibility(INVISIBLE);
            iv_to_set.setVisibility(INVISIBLE);
            lv_camera_type.setVisibility(INVISIBLE);
            mHandler.sendEmptyMessageAtTime(104, 100);
        } else {
            line_top_horizontal.setVisibility(VISIBLE);
            hv_mode_top.setVisibility(VISIBLE);
            iv_to_set.setVisibility(VISIBLE);
            lv_camera_type.setVisibility(VISIBLE);
            mHandler.sendEmptyMessageAtTime(105, 100);
        }
        Configs.isLocked = isLocked;
    }

    @Override
    public void onScroll(float scrollPosition, int currentIndex, int newIndex, WorkTopAdapter.ViewHolder currentHolder, WorkTopAdapter.ViewHolder newCurrentHolder) {

    }

    /**
     * Hides the current item's label as soon as scrolling starts. onCurrentItemChanged then shows
     * the label of the item the picker lands on.
     */
    public void onScrollStart(WorkTopAdapter.ViewHolder currentItemHolder, int adapterPosition) {

        currentItemHolder.hideText(adapterPosition);

    }

    /**
     * Keeps the position exactly as the picker reports it, before position 2 is remapped to 0.
     */
    private int recAdapterPosition;

    public void onCurrentItemChanged(RecyclerView.ViewHolder holder, int adapterPosition) {
        this.recAdapterPosition = adapterPosition;
        // Position 2 turns on nurse mode at full light and is then handled as the first item
        if (adapterPosition == 2) {

            Configs.SWITCH_NURSE = true;
            Configs.setCamLed(1f, true);
            adapterPosition = 0;

        } else {
            // Any other position clears nurse mode and restores the camera light saved in
            // HawkUtil.
            Configs.setCamLed(HawkUtil.getCameraLight(), true);
            Configs.SWITCH_NURSE = false;
        }
        // The label is shown for the remapped index, so at position 2 the holder is asked to show
        // text for index 0.
        if (holder instanceof WorkTopAdapter.ViewHolder) {

            ((WorkTopAdapter.ViewHolder) holder).showText(adapterPosition);
        }
        // Because of the remap, position 2 checks the mode of list item 0 here. The acne mode
        // hides the focus and lock row, and in landscape it also hides the vertical lock button.
        if (list.get(adapterPosition).getModeId() == GenerateWorkData.MODE_ACNE) {
            findViewById(R.id.lv_focus_and_lock).setVisibility(INVISIBLE);
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                findViewById(R.id.img_ImagePager_lock2).setVisibility(INVISIBLE);
            }
        } else {
            findViewById(R.id.lv_focus_and_lock).setVisibility(VISIBLE);
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                findViewById(R.id.img_ImagePager_lock2).setVisibility(VISIBLE);
            }
        }
        // The control receives the remapped index, for example 0 when the picker reports 2. It is
        // notified only when the holder comes from WorkTopAdapter and that list entry is non-null.
        if (holder != null && holder instanceof WorkTopAdapter.ViewHolder) {
            if (this.bottomTabChangeControl != null && list != null) {
                if (list.get(adapterPosition) != null) {
                    bottomTabChangeControl.workTopScrollViewListenner(adapterPosition);
                }
            }
        }
    }


    public void onScrollEnd(WorkTopAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }


    /**
     * Rotation angle in degrees. resetLayout compares it with 0 and 180, and onClick uses it for
     * the vertical lock dividers. resetLayout replaces it with Configs.Angle, so the value passed
     * to the constructor is overwritten during init.
     */
    int angle = -1;

    @Override
    public void orientationChangeListenner(int orientation, int angle) {
        this.angle = angle;
        // Each instance is shown only for the orientation it was built for and hidden otherwise.
        // When it is shown, it scrolls back to the current mode.
        if (orientation == mOrientation) {
            this.setVisibility(VISIBLE);
            initOrChangeView(Configs.modeDefault);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Starts from the given mode, but once a BottomTabChangeControl is set, its
     * getTopScrollViewStatus value is used instead. During construction no control is set yet, so
     * the passed mode applies.
     */
    private void initOrChangeView(int modeDefault) {
        int position = modeDefault;

        if (this.bottomTabChangeControl != null)
            position = this.bottomTabChangeControl.getTopScrollViewStatus();


        hv_mode_top.scrollToPosition(position);
    }

    /**
     * Only an ear swap (type 0) moves the layout; the upside-down flip (type 1) leaves the side
     * and layout as they are.
     */
    @Override
    public void earChangeListenner(boolean earIsLeft, int type) {
        // Lays the view out again for the new side. resetLayout also re-reads the angle from
        // Configs.
        if (type == 0) {
            isLeftEar = earIsLeft;
            resetLayout();
        }

    }

    /**
     * On a TV type the camera type labels are shown as text. Otherwise they are hidden, and their
     * names are drawn into the two image views as bitmaps made from the wide lens and focus
     * strings.
     */
    private void setLv_landscape_orientation() {

        if (TvTypeUtil.isTvType(orientation, language)) {
            findViewById(R.id.camera_type_big).setVisibility(VISIBLE);
            findViewById(R.id.camera_type_small).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.camera_type_big).setVisibility(INVISIBLE);
            findViewById(R.id.camera_type_small).setVisibility(INVISIBLE);
            ImageView im_type_name = findViewById(R.id.im_type_name);
            ImageView im_type_name2 = findViewById(R.id.im_type_name2);
            im_type_name.setImageBitmap(BitmapUtils.makeFpsOverlay(context, getResources().getString(R.string.wide_lens_bu), 15, 90, context.getResources().getColor(R.color.alltranper), context.getResources().getColor(R.color.white)));
            im_type_name2.setImageBitmap(BitmapUtils.makeFpsOverlay(context, getResources().getString(R.string.focus_bu), 15, 90, context.getResources().getColor(R.color.alltranper), context.getResources().getColor(R.color.white)));
        }
    }

    /**
     * Sets gravity and margins on rl_top_scrollview and its rows from mOrientation, the ear side
     * and the angle. Landscape places the controls toward the ear side, while portrait only
     * adjusts the top margin and the camera type row.
     */
    private void resetLayout() {
        angle = Configs.Angle;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.e(TAG, "横屏");
            LinearLayout lv_lock_move = findViewById(R.id.lv_lock_move);
            LinearLayout lv_focus_and_lock = findViewById(R.id.lv_focus_and_lock);

            FrameLayout.LayoutParams horizontalViewLayoutParams = (FrameLayout.LayoutParams) rl_top_scrollview.getLayoutParams();
            RelativeLayout.LayoutParams lv_lock_moveLayoutParams = (RelativeLayout.LayoutParams) lv_lock_move.getLayoutParams();
            RelativeLayout.LayoutParams lv_focus_and_lockLayoutParams = (RelativeLayout.LayoutParams) lv_focus_and_lock.getLayoutParams();
            RelativeLayout.LayoutParams line_vertical_leftLayoutParams = (RelativeLayout.LayoutParams) line_vertical_left.getLayoutParams();

            // The vertical layout's focus buttons get their click handler here, so they respond
            // only in a landscape instance.
            findViewById(R.id.rv_camera_focus).setOnClickListener(this);
            findViewById(R.id.rv_camera_focus2).setOnClickListener(this);
            // Left ear: content hugs the left, the right divider is used, and the focus row and
            // lock row start 138 dp and 108 dp in.
            if (isLeftEar) {

                line_vertical_leftLayoutParams.setMarginStart(0);

                lv_focus_and_lockLayoutParams.setMarginStart(screenHelper.dip2px(context, 138F));
                lv_lock_moveLayoutParams.setMarginStart(screenHelper.dip2px(context, 108));

                rl_top_scrollview.setGravity(Gravity.LEFT);

                line_vertical_right.setVisibility(VISIBLE);
                line_vertical_left.setVisibility(GONE);

                horizontalViewLayoutParams.topMargin = 0;
                findViewById(R.id.lv_camera_type).setVisibility(VISIBLE);
                // At angle 0 the left edge gets the status bar height as a margin. At any other
                // angle both side margins are cleared.
                if (angle == 0) {

                    horizontalViewLayoutParams.leftMargin = AppApplication.getInstance().getStatusBarHeight();
                    horizontalViewLayoutParams.rightMargin = 0;
                } else {
                    horizontalViewLayoutParams.leftMargin = 0;
                    horizontalViewLayoutParams.rightMargin = 0;

                }
                setLv_landscape_orientation();
            } else {
                // Right ear: content hugs the right, the left divider starts 80 dp in, and the
                // focus and lock rows start 8 dp and 48 dp in.
                line_vertical_leftLayoutParams.setMarginStart(screenHelper.dip2px(context, 80));

                lv_focus_and_lockLayoutParams.setMarginStart(screenHelper.dip2px(context, 8));
                lv_lock_moveLayoutParams.setMarginStart(screenHelper.dip2px(context, 48));

                rl_top_scrollview.setGravity(Gravity.RIGHT);

                line_vertical_right.setVisibility(GONE);
                line_vertical_left.setVisibility(VISIBLE);
                horizontalViewLayoutParams.topMargin = 0;


                // At angle 180 the right edge gets the status bar height as a margin. At any other
                // angle both side margins are zero.
                if (angle == 180) {
                    horizontalViewLayoutParams.rightMargin = AppApplication.getInstance().getStatusBarHeight();
                    horizontalViewLayoutParams.leftMargin = 0;
                } else {
                    horizontalViewLayoutParams.leftMargin = 0;
                    horizontalViewLayoutParams.rightMargin = 0;

                }
                setLv_landscape_orientation();
            }

        } else {
            Log.e(TAG, "竖屏");
            FrameLayout.LayoutParams horizontalViewLayoutParams = (FrameLayout.LayoutParams) rl_top_scrollview.getLayoutParams();
            // Portrait pushes the bar below the status bar, except on a screen of exactly 1080 by
            // 1920 pixels, where the top margin is zero.
            horizontalViewLayoutParams.topMargin = AppApplication.getInstance().getStatusBarHeight();
            if (screenHelper.getScreenWidth() == 1080 && screenHelper.getScreenHeight() == 1920) {
                horizontalViewLayoutParams.topMargin = 0;
            }
            horizontalViewLayoutParams.leftMargin = 0;
            horizontalViewLayoutParams.rightMargin = 0;
            lv_camera_type = findViewById(R.id.lv_camera_type);
            // Screens under 1000 pixels tall hide the camera type row, so a height of 1920 keeps
            // it visible.
            if (screenHelper.getScreenHeight() < 1000) {
                lv_camera_type.setVisibility(INVISIBLE);
            }
        }
    }


    /**
     * Must be called before any click or lock change that posts a message or notifies the control.
     * From then on it also makes initOrChangeView follow the control's status.
     */
    public void setBottomTabChangeControl(BottomTabChangeControl bottomTabChangeControl, Handler mHandler) {
        this.bottomTabChangeControl = bottomTabChangeControl;
        this.mHandler = mHandler;
    }

    /**
     * Dispatches by view id. The camera type and focus buttons post codes 100 and 101 to the
     * handler, and the vertical layout's focus buttons post the same codes as the horizontal ones.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_goback) {
            if (this.bottomTabChangeControl != null) {
                bottomTabChangeControl.finishClick();
            }
        } else if (view.getId() == R.id.iv_to_set) {
            // Settings opens only when the host activity supplied by the callback is a
            // WorkActivity20; otherwise the click does nothing.
            if (this.getBaseActivityCallBack != null) {
                BaseActivity baseActivity = getBaseActivityCallBack.getBaseActivity();
                if (baseActivity instanceof WorkActivity20) {
                    // Configs.closeSendPicSwitch is set before opening. The button is disabled
                    // around the open call and enabled again as soon as that call returns.
                    iv_to_set.setEnabled(false);
                    Configs.closeSendPicSwitch = true;
                    SetActivity.open(baseActivity, WorkActivity20.userfulDevice,
                            ((WorkActivity20) baseActivity).bbHostAddress);
                    iv_to_set.setEnabled(true);
                }
            }
        } else if (view.getId() == R.id.img_ImagePager_lock) {
            // The icon reflects the current lock state. isLocked itself is not changed here, only
            // by setLockStatus or the full constructor, and setUiVisible receives that unchanged
            // value.
            if (isLocked) {
                img_ImagePager_lock.setImageDrawable(getResources().getDrawable(R.mipmap.play_unlock));
            } else {
                img_ImagePager_lock.setImageDrawable(getResources().getDrawable(R.mipmap.play_lock));
            }
            bottomTabChangeControl.setUiVisible(isLocked);
        } else if (view.getId() == R.id.img_ImagePager_lock2) {
            // When locked, the content, focus row and left divider are shown, and for a left ear
            // at angle 0 or 180 the right divider replaces the left one. The unlocked branch hides
            // them all.
            if (isLocked) {
                img_ImagePager_lock2.setImageDrawable(getResources().getDrawable(R.mipmap.play_unlock));
                rl_content.setVisibility(VISIBLE);
                findViewById(R.id.lv_focus_and_lock).setVisibility(VISIBLE);
                findViewById(R.id.line_vertical_left).setVisibility(VISIBLE);

                if (angle == 180 && isLeftEar || angle == 0 && isLeftEar) {
                    line_vertical_right.setVisibility(VISIBLE);
                    line_vertical_left.setVisibility(INVISIBLE);
                }

            } else {
                img_ImagePager_lock2.setImageDrawable(getResources().getDrawable(R.mipmap.play_lock));
                rl_content.setVisibility(INVISIBLE);
                findViewById(R.id.lv_focus_and_lock).setVisibility(INVISIBLE);
                findViewById(R.id.line_vertical_left).setVisibility(INVISIBLE);

                if (angle == 180 && isLeftEar || angle == 0 && isLeftEar) {
                    line_vertical_right.setVisibility(INVISIBLE);
                    line_vertical_left.setVisibility(INVISIBLE);
                }
            }
            bottomTabChangeControl.setUiVisible(isLocked);
        } else if (view.getId() == R.id.camera_type_big) {
            camera_type_small.setTextColor(getResources().getColor(R.color.white));
            camera_type_big.setTextColor(getResources().getColor(R.color.black));

            camera_type_big.setBackground(getResources().getDrawable(R.mipmap.main_wideangle_normal));

            camera_type_small.setBackground(getResources().getDrawable(R.mipmap.main_focusing_press));
            if (Configs.driveInfo.getBrand().equals("MGB")) {

                camera_type_small.setBackground(getResources().getDrawable(R.mipmap.main_focusing_press2));
            }

            mHandler.sendEmptyMessageAtTime(100, 100);
        } else if (view.getId() == R.id.camera_type_small) {
            // Mirrors the branch above for the focus button, posting 101 instead of 100.
            camera_type_big.setTextColor(getResources().getColor(R.color.white));
            camera_type_small.setTextColor(getResources().getColor(R.color.black));

            camera_type_big.setBackground(getResources().getDrawable(R.mipmap.main_wideangle_press));

            if (Configs.driveInfo.getBrand().equals("MGB")) {

                camera_type_small.setBackground(getResources().getDrawable(R.mipmap.main_wideangle_press2));
            }
            camera_type_small.setBackground(getResources().getDrawable(R.mipmap.main_focusing_normal));

            mHandler.sendEmptyMessageAtTime(101, 100);
        } else if (view.getId() == R.id.rv_camera_focus) {
            // Vertical layout equivalents of the two buttons above, using the _v drawables and the
            // same codes 100 and 101.
            camera_type_small2.setTextColor(getResources().getColor(R.color.white));
            camera_type_big2.setTextColor(getResources().getColor(R.color.black));

            findViewById(R.id.rv_camera_focus).setBackground(getResources().getDrawable(R.mipmap.main_wideangle_normal_v));
            findViewById(R.id.rv_camera_focus2).setBackground(getResources().getDrawable(R.mipmap.main_focusing_press_v));
            mHandler.sendEmptyMessageAtTime(100, 100);
        } else if (view.getId() == R.id.rv_camera_focus2) {
            camera_type_big2.setTextColor(getResources().getColor(R.color.white));
            camera_type_small2.setTextColor(getResources().getColor(R.color.black));

            findViewById(R.id.rv_camera_focus).setBackground(getResources().getDrawable(R.mipmap.main_wideangle_press_v));

            findViewById(R.id.rv_camera_focus2).setBackground(getResources().getDrawable(R.mipmap.main_focusing_normal_v));

            mHandler.sendEmptyMessageAtTime(101, 100);


        }


    }


    /**
     * Supplies the callback that the settings button uses to reach the host activity.
     */
    public void setGetBaseActivity(GetBaseActivityCallBack getBaseActivityCallBack) {
        this.getBaseActivityCallBack = getBaseActivityCallBack;
    }

    /**
     * onClick checks the returned activity for WorkActivity20 before opening settings.
     */
    public interface GetBaseActivityCallBack {
        BaseActivity getBaseActivity();
    }

    /**
     * Stays null until setGetBaseActivity is called, and until then the settings button is
     * ignored.
     */
    public GetBaseActivityCallBack getBaseActivityCallBack;
}
