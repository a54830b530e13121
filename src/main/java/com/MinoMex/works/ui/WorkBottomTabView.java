/*
 * Builds the camera screen's button bar from one inflated layout, laid out as a horizontal strip
 * in portrait and a vertical column in landscape. Every button click lands in onClick. Ear and G
 * buttons go to BottomTabChangeControl. Photo, record, rotate and tweezer go to
 * BottomTabClickListener, and the tweezer also sends a device command. The exchange button cycles
 * exchange_screen_status and reports it to ScreenStatusChangeListenner. Outside callbacks
 * (earChangeListenner, orientationChangeListenner, changeMode) update the shared fields isLeftEar,
 * current_angle and currentModeId, then re-run changeOrInitView, changeBottomOritation and
 * changeTweezerUi, which pick icons, margins and sizes from those fields and the current
 * configuration orientation; each listener or control left null is simply skipped.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MinoMex.RxActivityTool;
import com.MinoMex.StringUtil;
import com.MinoMex.works.bean.GenerateWorkData;
import com.MinoMex.works.controller.BaseVideoControl;
import com.MinoMex.works.controller.BottomTabChangeControl;
import com.MinoMex.works.controller.BottomTabClickListener;
import com.MinoMex.works.controller.ModeChangeListenner;
import com.MinoMex.works.controller.RecordTimeInterface;
import com.MinoMex.works.controller.ScreenStatusChangeListenner;
import com.tornelio.libbb.NativeLibs;
import com.tornelio.plugin.R;
import com.tornelio.plugin.activity_no_fragment_ImagePage;
import com.tornelio.plugin.dataConfig.AppApplication;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

public class WorkBottomTabView extends FrameLayout implements View.OnClickListener, BaseVideoControl, ModeChangeListenner, View.OnLongClickListener, RecordTimeInterface {
    private String TAG = "WorkBottomTabView";

    private final int TAB_TWEEZER_PERCENTAGE = 8;
    private final int TAB_NORMAL_PERCENTAGE = 5;
    /**
     * Values of exchange_screen_status: DOWN and UP are the two choices used in portrait, LEFT and
     * RIGHT the two used in landscape, and the exchange button toggles only within the pair of the
     * current orientation.
     */
    public static final int EXCHANGE_SCREEN_DOWN = 1;    //竖屏状态下 朝下
    public static final int EXCHANGE_SCREEN_UP = 2;      //竖屏状态下 朝上
    public static final int EXCHANGE_SCREEN_LEFT = 3;	    //横屏状态下 朝左
    public static final int EXCHANGE_SCREEN_RIGHT = 4;   //横屏状态下 朝右

    private Context context;
    /**
     * Captured once in init from the configuration; the orientation callbacks in this class do not
     * update it.
     */
    public int originalOrientation = -1; //原始屏幕方向  1 是竖屏，2 是横屏

    private BottomTabClickListener bottomTabClickListener;  //底部按钮 监听器
    private BottomTabChangeControl bottomTabChangeControl;  //不同模式下 某些组件UI，状态等改变

    private RelativeLayout rl_bottom_tab;
    private LinearLayout ll_bottom_tab;
    private ImageView iv_ear,iv_ear2;   //切换左右耳
    private ImageView im_g_down;//切换倒G
    private ImageView iv_tweezer;  //转换镊子
    private ImageView iv_to_photos;  //转换到图库
    private ImageView iv_take_photo,im_take_photo;  //拍照
    private CircleImageView circle_imageview;  //拍照缩略图
    private RelativeLayout rl_record;
    private LinearLayout ll_to_photo;
    private ImageView iv_record;  //录制
    private ImageView iv_exchange_screen;  //转换
    private ImageView iv_portrait_landscap;  //竖屏横屏转换

    /**
     * changeOrInitView overwrites this with BottomTabChangeControl.getEarStatus whenever that
     * control is set, so the value passed to earChangeListenner only survives when no control is
     * attached.
     */
    private boolean isLeftEar;        //记录耳朵在左右边
    private boolean isDownEar;        //倒G状态
    /**
     * Decides what a short click on iv_record does and is passed to recordLongClick on a long
     * press; only switchRecordPhotoPic changes it.
     */
    private String record_btn_type = "record";  //record  录视频   photo 拍照
    private TextView tv_record_time_bottom;

    /**
     * Starts as DOWN; init switches it to RIGHT when the view is created in landscape, and
     * changeOrInitView resets it on every refresh.
     */
    private int exchange_screen_status = EXCHANGE_SCREEN_DOWN;  //转换屏幕按键方向

    /**
     * 镊子状态
     */
    public static final int tweezerStatusMax = 1;
    public static final int tweezerStatusClose = 2;
    /**
     * Changes only inside twzeerChange, and only after the device call accepts the command, so it
     * tracks the last state the device confirmed.
     */
    public int tweezerStatus = tweezerStatusClose;  //标识镊子
    public ScreenStatusChangeListenner screenStatusChangeListenner;

    public static final String TYPE_RECORD = "record";
    public static final String TYPE_PHOTO = "photo";

    public WorkBottomTabView(Context context) {
        super(context);
        this.context = context;
        // Every constructor ends in init, so the child views exist and listeners are wired as soon
        // as the view is constructed.
        init();
    }

    public WorkBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WorkBottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setBottomTabClickListener(BottomTabClickListener bottomTabClickListener) {
        this.bottomTabClickListener = bottomTabClickListener;
    }

    public int getExchange_screen_status() {
        return exchange_screen_status;
    }

    private void init() {
        originalOrientation = getResources().getConfiguration().orientation;
        // Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout and
        // the findViewById calls in initView can reach its views.
        LayoutInflater.from(getContext()).inflate(R.layout.view_work_bottom_portrait_tab, this, true);
        initView();
    }

    private void initView() {
        iv_ear = findViewById(R.id.iv_ear);
        iv_ear2 = findViewById(R.id.iv_ear2);
        iv_tweezer = findViewById(R.id.iv_tweezer);
        iv_tweezer.setOnClickListener(this);  //镊子按钮点击事件
        iv_to_photos = findViewById(R.id.iv_to_photos);
        iv_to_photos.setOnClickListener(this);  //跳转图库按钮点击事件

        rl_bottom_tab = findViewById(R.id.rl_bottom_tab);
        ll_bottom_tab = findViewById(R.id.ll_bottom_tab);
        im_g_down = findViewById(R.id.im_g_down);
        iv_take_photo = findViewById(R.id.iv_take_photo);
        iv_take_photo.setOnClickListener(this);  //拍照按键点击事件
        im_take_photo = findViewById(R.id.im_take_photo);
        // The method reference this::onClick behaves the same as passing this; every button ends
        // up in onClick.
        im_take_photo.setOnClickListener(this::onClick);

        // For brand "MGB" the strip gets a black background and the alternate buttons im_g_down,
        // iv_ear2 and im_take_photo are shown in place of iv_ear and iv_take_photo. Other brands
        // hide the G button and show iv_ear, leaving the rest as the layout defines them.
        if (Configs.driveInfo.getBrand().equals("MGB")) {
            ll_bottom_tab.setBackgroundColor(getResources().getColor(R.color.black));
            im_g_down.setVisibility(VISIBLE);
            iv_ear.setVisibility(GONE);
            iv_ear2.setVisibility(VISIBLE);
            iv_take_photo.setVisibility(GONE);
            im_take_photo.setVisibility(VISIBLE);
        } else {
            im_g_down.setVisibility(GONE);
            iv_ear.setVisibility(VISIBLE);
        }
        iv_ear.setOnClickListener(this);
        iv_ear2.setOnClickListener(this::onClick);
        im_g_down.setOnClickListener(this::onClick);

        rl_record = findViewById(R.id.rl_record);
        ll_to_photo = findViewById(R.id.ll_to_photo);
        tv_record_time_bottom = findViewById(R.id.tv_record_time_bottom);
        iv_exchange_screen = findViewById(R.id.iv_exchange_screen);
        iv_exchange_screen.setOnClickListener(this);  //转换屏幕方向按键点击事件
        iv_portrait_landscap = findViewById(R.id.iv_portrait_landscap);
        iv_portrait_landscap.setOnClickListener(this);  //横竖屏按键点击事件
        iv_record = findViewById(R.id.iv_record);
        iv_record.setOnClickListener(this::onClick);
        circle_imageview=findViewById(R.id.circle_imageview);

        // Sizes and orientation of the bar are applied first; at this point currentModeId is 0,
        // isLeftEar is false and current_angle is -1, because field initializers run before the
        // constructor body calls init.
        changeBottomOritation();

        // With isLeftEar false and current_angle -1 whenever this runs from a constructor, only
        // the LEFT gravity branch with both margins at zero is reached here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            exchange_screen_status = EXCHANGE_SCREEN_RIGHT;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_bottom_tab.getLayoutParams();
            if (isLeftEar) {
                rl_bottom_tab.setGravity(Gravity.RIGHT);
                if (current_angle == 0) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = AppApplication.getInstance().getStatusBarHeight();
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                }
            } else {
                rl_bottom_tab.setGravity(Gravity.LEFT);
                if (current_angle == 0) {
                    layoutParams.leftMargin = AppApplication.getInstance().getStatusBarHeight();
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                }
            }

        }

    }

    public int getMeasureSpec(boolean ishHeight) {
        // (1 << 30) - 1 is the largest size a measure spec can carry, so the view measures itself
        // with practically no bound in either direction.
        int width = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        measure(width, height);
        // Both specs are built identically, so the returned value is the same whichever flag is
        // passed, and it is a spec value rather than a measured size.
        if (ishHeight) {
            return width;
        } else {
            return height;
        }
    }

    @Override
    public void earChangeListenner(boolean isLeftEar, int type) {//耳朵位置变换
        // Type 0 carries the left/right ear choice and refreshes layout and tweezer icon. Any
        // other type reuses the boolean as the G-down state: true shows g_up, false shows g_down.
        if (type == 0) {
            this.isLeftEar = isLeftEar;
            changeOrInitView();
            changeTweezerUi();
        } else {
            isDownEar = isLeftEar;
            if (isLeftEar) {
                im_g_down.setImageDrawable(getResources().getDrawable(R.drawable.g_up));
            } else {
                im_g_down.setImageDrawable(getResources().getDrawable(R.drawable.g_down));
            }
        }
    }

    public void setBottomTabChangeControl(BottomTabChangeControl bottomTabChangeControl) {
        this.bottomTabChangeControl = bottomTabChangeControl;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ear || v.getId() == R.id.iv_ear2) {
            // Ear switching is refused with a toast while the sensor lock is on or the nurse
            // switch is set; otherwise the control is asked to switch with type 0.
            if (HawkUtil.getSensorLocked()) {
                RxActivityTool.toast(getContext(), getResources().getString(R.string.tip_close_sensor));
                return;
            }
            if (Configs.SWITCH_NURSE) {
                RxActivityTool.toast(getContext(), getResources().getString(R.string.oral_mode_inoperable));
                return;
            }

            if (bottomTabChangeControl != null) {
                bottomTabChangeControl.earChangeListenner(0);
            }
        } else if (v.getId() == R.id.im_g_down) {
            // The G button checks only the sensor lock, not the nurse switch, and asks the control
            // with type 1.
            if (HawkUtil.getSensorLocked()) {
                RxActivityTool.toast(getContext(), getResources().getString(R.string.tip_close_sensor));
                return;
            }
            if (bottomTabChangeControl != null) {
                bottomTabChangeControl.earChangeListenner(1);
            }
        } else if (v.getId() == R.id.iv_exchange_screen) {
            // Toggle within the pair for the current orientation. If the status holds a value from
            // the other pair, for example DOWN while in landscape, neither branch matches, the
            // icon stays, and exchangeScreen still reports the unchanged DOWN.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //现在是竖屏
                if (exchange_screen_status == EXCHANGE_SCREEN_DOWN) {
                    exchange_screen_status = EXCHANGE_SCREEN_UP;
                    iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_portrait_up2));
                } else if (exchange_screen_status == EXCHANGE_SCREEN_UP) {
                    exchange_screen_status = EXCHANGE_SCREEN_DOWN;
                    iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_portrait_down2));
                }
            } else {            //现在是横屏
                if (exchange_screen_status == EXCHANGE_SCREEN_LEFT) {
                    exchange_screen_status = EXCHANGE_SCREEN_RIGHT;
                    iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_landscap_right));
                } else if (exchange_screen_status == EXCHANGE_SCREEN_RIGHT) {
                    exchange_screen_status = EXCHANGE_SCREEN_LEFT;
                    iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_landscap_left));
                }
            }
            exchangeScreen();
        } else if (v.getId() == R.id.iv_portrait_landscap) {
            // Rotation itself is left entirely to the listener.
            if (bottomTabClickListener != null) {
                bottomTabClickListener.potraitLandscapChange();
            }

        } else if (v.getId() == R.id.iv_take_photo || v.getId() == R.id.im_take_photo) {
            if (bottomTabClickListener != null) {
                bottomTabClickListener.takePhoto();
            }
        } else if (v.getId() == R.id.iv_to_photos) {
            // The gallery page is opened through Configs.mContext only when a click listener is
            // set, although the listener itself is not called; closeSendPicSwitch is set before
            // the page starts.
            if (bottomTabClickListener != null) {
                Configs.closeSendPicSwitch = true;
                RxActivityTool.skipActivity(Configs.mContext, activity_no_fragment_ImagePage.class);
            }
        } else if (v.getId() == R.id.iv_record) {
            if (bottomTabClickListener != null) {
                // A short press records or takes a photo depending on record_btn_type; any other
                // value does nothing.
                if (TYPE_RECORD.equals(record_btn_type)) {
                    bottomTabClickListener.record();
                } else if (TYPE_PHOTO.equals(record_btn_type)) {
                    bottomTabClickListener.takePhoto();
                }
            }
        } else if (v.getId() == R.id.iv_tweezer) {
            // The listener hears about the tweezer press first, then the device command is sent,
            // and the icon changes only if the device accepts it.
            if (bottomTabClickListener != null) {
                bottomTabClickListener.tweezerChange();
            }

            twzeerChange();
        }
    }

    /**
     * Toggles the tweezer by sending 1 to open (to Max) or 2 to close, through mBebirdTube when
     * that device is connected and NativeLibs otherwise. The state and icon change only when the
     * call returns 0 or the value that was sent. For example, a return of 2 on an open request
     * leaves tweezerStatus at Close, so the next call tries to open again.
     */
    public void twzeerChange() {
        if (tweezerStatus == tweezerStatusClose) {
            int result = 0;
            //bebird设备通过mBebirdTube发送
            if (Configs.driveInfo.isBebirdConnect()) {
                result = Configs.mStreamSelf.mBebirdTube.TriggerTweezers((byte) 1);
            } else {
                result = NativeLibs.libBBCmdSetTweezerStatus(1);
            }
            if (result == 0 || result == 1) {
                tweezerStatus = tweezerStatusMax;
                // Same icon choice as changeTweezerUi: a top icon in portrait, a left or right
                // icon in landscape by ear side; other orientation values leave the icon as it
                // was.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_open_big2_top));
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (isLeftEar) {
                        iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_open_big2_left));
                    } else {
                        iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_open_big2_right));
                    }
                }
            }
        } else if (tweezerStatus == tweezerStatusMax) {
            int result = 0;
            //bebird设备通过mBebirdTube发送
            if (Configs.driveInfo.isBebirdConnect()) {
                result = Configs.mStreamSelf.mBebirdTube.TriggerTweezers((byte) 2);
            } else {
                result = NativeLibs.libBBCmdSetTweezerStatus(2);
            }
            if (result == 0 || result == 2) {
                tweezerStatus = tweezerStatusClose;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_closed2_top));
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (isLeftEar) {
                        iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_closed2_left));
                    } else {
                        iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_closed2_right));
                    }
                }
            }
        }
    }

    /**
     * 关闭镊子，如果镊子没有被关闭，则关闭
     */
    public void closeTweezer() {
        // tweezerStatus only ever holds Max or Close, so this sends the close command only when it
        // is Max; if the device rejects it, the status stays Max.
        if (tweezerStatus != tweezerStatusClose) {
            twzeerChange();
        }
    }

    /**
     * Called from changeOrInitView and setRecordTimeVG, so the timer follows isRecording after
     * each layout refresh as well as after a recording change.
     */
    private void setRecordTimeVisible() {
        if (isRecording) {
            tv_record_time_bottom.setVisibility(VISIBLE);
        } else {
            tv_record_time_bottom.setVisibility(GONE);
        }
    }

    private void exchangeScreen() {
        // Does nothing until setScreenStatusChangeListenner has been called.
        if (screenStatusChangeListenner != null) {
            screenStatusChangeListenner.screenStatusChange(exchange_screen_status);
        }
    }

    /**
     * currentModeId is the id of the active mode, set by changeMode from
     * GenerateWorkData.MODE_List, and starts at 0. current_angle is the angle last given to
     * orientationChangeListenner; it is -1 until then, so the 0 and 180 branches below are skipped
     * before the first callback.
     */
    int currentModeId;
    int current_angle = -1;

    /**
     * 更改底部View对应的各个组件状态
     */
    private void changeOrInitView() {
        if (bottomTabChangeControl != null) {
            // The control's ear state takes precedence over the stored field, so the icons drawn
            // below match what the control reports.
            isLeftEar = bottomTabChangeControl.getEarStatus();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_bottom_tab.getLayoutParams();
        if (Configs.driveInfo.getBrand().equals("MGB")) {
            if (isLeftEar) {
                iv_ear2.setImageDrawable(getResources().getDrawable(R.drawable.l_life));
            } else {
                iv_ear2.setImageDrawable(getResources().getDrawable(R.drawable.r_right));
            }
        } else {
            if (isLeftEar) {
                iv_ear.setImageDrawable(getResources().getDrawable(R.drawable.work_ear_left2));
            } else {
                iv_ear.setImageDrawable(getResources().getDrawable(R.drawable.work_ear_right2));
            }
        }

        // In landscape the bar sits on the side away from the ear: a left ear gives gravity RIGHT,
        // a right ear gives gravity LEFT. A status-bar-height margin is added only for a left ear
        // at 180 (right margin) or a right ear at 0 (left margin); every other case sets both
        // margins to zero.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {      //横屏时转换屏幕方向只有左右
            exchange_screen_status = EXCHANGE_SCREEN_RIGHT;
            if (isLeftEar) {
                rl_bottom_tab.setGravity(Gravity.RIGHT);
                if (current_angle == 0) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    // Left ear at 0 degrees: the forward photo icon, replaced by the acne icon in
                    // acne mode.
                    iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo4));
                    if (currentModeId == GenerateWorkData.MODE_ACNE) {
                        iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo_acen));
                    }
                } else if (current_angle == 180) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = AppApplication.getInstance().getStatusBarHeight();
                    // At 180 degrees tweezer mode keeps the icon that changeBottomOritation chose.
                    if (currentModeId != GenerateWorkData.MODE_TWEEZER) {
                        iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo4));
                    }
                } else {
                    // At any other angle, including -1, the icon is replaced only in ear spoon
                    // mode.
                    if (currentModeId == GenerateWorkData.MODE_EARSPOON) {
                        iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo4));
                    }
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;

                }

            } else {
                rl_bottom_tab.setGravity(Gravity.LEFT);
                if (current_angle == 0) {
                    layoutParams.leftMargin = AppApplication.getInstance().getStatusBarHeight();
                    layoutParams.rightMargin = 0;

                    // The back-facing icon is used only while the exchange button is hidden, which
                    // changeMode does in ear spoon, nurse and tweezer modes.
                    if (iv_exchange_screen.getVisibility() != VISIBLE) {
                        iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo3_back));
                    }
                } else if (current_angle == 180) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    // fbzType stays 0 unless MODE_List holds more than one mode; then it reads the
                    // mode id found at list position currentModeId.
                    int fbzType = 0;
                    if (GenerateWorkData.MODE_List.size() > 1) {
                        fbzType = GenerateWorkData.MODE_List.get(currentModeId).getModeId();
                    }
                    // In landscape with the right ear at 180 degrees, the back-facing photo icon
                    // is used for tweezer mode, for acne mode, or when only one mode exists.
                    // Otherwise the icon set by changeBottomOritation is kept.
                    if (currentModeId == GenerateWorkData.MODE_TWEEZER || fbzType == GenerateWorkData.MODE_ACNE || GenerateWorkData.MODE_List.size() == 1) {
                        iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo3_back));
                    }
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                }

            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait always resets the exchange direction to DOWN with no side margins; gravity
            // is left to changeBottomOritation, which sets BOTTOM.
            exchange_screen_status = EXCHANGE_SCREEN_DOWN;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        // Refreshing visibility here keeps the timer correct after a layout change while
        // recording.
        setRecordTimeVisible();
    }

    /**
     * Redraws the tweezer icon for the stored status and current orientation without sending any
     * command, so it can follow an ear or orientation change.
     */
    private void changeTweezerUi() {
        //改变牛角镊ui适应左右耳
        if (tweezerStatus == tweezerStatusMax) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_open_big2_top));
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isLeftEar) {
                    iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_open_big2_left));
                } else {
                    iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_open_big2_right));
                }
            }
        } else if (tweezerStatus == tweezerStatusClose) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_closed2_top));
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isLeftEar) {
                    iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_closed2_left));
                } else {
                    iv_tweezer.setImageDrawable(getResources().getDrawable(R.drawable.work_tweezer_closed2_right));
                }
            }
        }
    }

    /**
     * 方向改变
     *
     * @param tag           方向
     * @param originalAngle 当前角度
     */
    @Override
    public void orientationChangeListenner(int tag, int originalAngle) {
        // The angle must be stored before changeOrInitView, which uses it to pick margins and
        // icons. The exchange icon is reset to the direction that changeOrInitView gives
        // exchange_screen_status: down in portrait, right in landscape.
        current_angle = originalAngle;
        if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_portrait_down2));
            iv_portrait_landscap.setImageDrawable(getResources().getDrawable(R.drawable.work_portrait2));
        }else {
            iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_landscap_right));
            iv_portrait_landscap.setImageDrawable(getResources().getDrawable(R.mipmap.main_rotate1));
        }

        // Order matters: changeOrInitView refreshes isLeftEar and resets exchange_screen_status,
        // which changeBottomOritation then uses for the photo icon and, when the top scroll view
        // status is 2, to report the direction again; changeTweezerUi then draws with the updated
        // isLeftEar.
        changeOrInitView();
        changeBottomOritation();
        changeTweezerUi();
    }

    /**
     * 切换摄像录像按钮图片
     * btnType  为 record   切换成录像按钮
     * <p>
     * 为 photo 则为拍照按钮
     *
     * @param btnType
     */
    public void switchRecordPhotoPic(String btnType) {
        // Any other value is ignored, leaving both the type and the icon unchanged; photo mode
        // reuses the acne photo icon.
        if (TYPE_RECORD.equals(btnType)) {
            record_btn_type = TYPE_RECORD;
            iv_record.setImageDrawable(getResources().getDrawable(R.drawable.work_video2));
        } else if (TYPE_PHOTO.equals(btnType)) {
            record_btn_type = TYPE_PHOTO;
            iv_record.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo_acen));
        }
    }

    /**
     * 根据屏幕方向和模式更改底部样式
     */
    private void changeBottomOritation() {
        // Portrait makes ll_bottom_tab a horizontal row of full width and fixed height; each child
        // gets width 0 and wrap height, so each one's share of the row comes from its layout
        // weight. Landscape mirrors this as a vertical column of full height and fixed width, with
        // each child's height set to 0. The acne dimension replaces the normal one in acne mode.
        RelativeLayout.LayoutParams relativeParams;
        LinearLayout.LayoutParams exchange_param = (LinearLayout.LayoutParams) iv_exchange_screen.getLayoutParams();
        LinearLayout.LayoutParams screen_param = (LinearLayout.LayoutParams) iv_portrait_landscap.getLayoutParams();

        LinearLayout.LayoutParams ear_param = (LinearLayout.LayoutParams) iv_ear.getLayoutParams();
        LinearLayout.LayoutParams ear_param2 = (LinearLayout.LayoutParams) iv_ear2.getLayoutParams();
        LinearLayout.LayoutParams g_down_param = (LinearLayout.LayoutParams) im_g_down.getLayoutParams();
        LinearLayout.LayoutParams im_take_photo_param = (LinearLayout.LayoutParams) im_take_photo.getLayoutParams();
        LinearLayout.LayoutParams take_photo_param = (LinearLayout.LayoutParams) iv_take_photo.getLayoutParams();
        LinearLayout.LayoutParams tweezer_param = (LinearLayout.LayoutParams) iv_tweezer.getLayoutParams();
        LinearLayout.LayoutParams record_param = (LinearLayout.LayoutParams) rl_record.getLayoutParams();
        LinearLayout.LayoutParams to_photo_param = (LinearLayout.LayoutParams) ll_to_photo.getLayoutParams();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  //现在是竖屏 1
            // Default portrait photo icon, replaced by the acne icon in acne mode below.
            iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo2_back));
            rl_bottom_tab.setGravity(Gravity.BOTTOM);
            ll_bottom_tab.setOrientation(LinearLayout.HORIZONTAL);
            relativeParams = (RelativeLayout.LayoutParams) ll_bottom_tab.getLayoutParams();
            relativeParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            if (currentModeId == GenerateWorkData.MODE_ACNE) {
                relativeParams.height = (int) getResources().getDimension(R.dimen.work_bottom_tab_height_acen);
                iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo_acen));

            } else {
                relativeParams.height = (int) getResources().getDimension(R.dimen.work_bottom_tab_height);
            }

            ll_bottom_tab.setPadding((int) StringUtil.dp2px(10), 0, (int) StringUtil.dp2px(10), 0);

            exchange_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            exchange_param.width = 0;
            screen_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            screen_param.width = 0;
            ear_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ear_param.width = 0;
            ear_param2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ear_param2.width = 0;
            g_down_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            g_down_param.width = 0;
            im_take_photo_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            im_take_photo_param.width = 0;
            take_photo_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            take_photo_param.width = 0;
            tweezer_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tweezer_param.width = 0;
            record_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            record_param.width = 0;
            to_photo_param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            to_photo_param.width = 0;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  //现在是横屏 2
            ll_bottom_tab.setOrientation(LinearLayout.VERTICAL);
            relativeParams = (RelativeLayout.LayoutParams) ll_bottom_tab.getLayoutParams();


            if (currentModeId == GenerateWorkData.MODE_ACNE) {
                iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo_acen));
                relativeParams.width = (int) getResources().getDimension(R.dimen.work_bottom_tab_height_acen);
            } else {
                // In landscape the photo icon follows the ear side; changeOrInitView may replace
                // it afterwards according to current_angle.
                if (isLeftEar) {
                    iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo4));
                } else {
                    iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo3_back));
                }
                relativeParams.width = (int) getResources().getDimension(R.dimen.work_bottom_tab_height);
            }
            relativeParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

            ll_bottom_tab.setPadding(0, (int) StringUtil.dp2px(10), 0, (int) StringUtil.dp2px(10));

            exchange_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            exchange_param.height = 0;
            screen_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            screen_param.height = 0;
            ear_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            ear_param.height = 0;
            ear_param2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            ear_param2.height = 0;
            g_down_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            g_down_param.height = 0;
            im_take_photo_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            im_take_photo_param.height = 0;
            take_photo_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            take_photo_param.height = 0;
            tweezer_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tweezer_param.height = 0;
            // The record area alone spans the full column width in landscape, while the other
            // children wrap their width.
            record_param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            record_param.height = 0;
            to_photo_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            to_photo_param.height = 0;
        }

        // When the control reports top scroll view status 2, the exchange icon is redrawn from
        // exchange_screen_status and the direction is sent again. Coming from
        // orientationChangeListenner, that value is DOWN in portrait or RIGHT in landscape,
        // because changeOrInitView ran first.
        if (bottomTabChangeControl != null && bottomTabChangeControl.getTopScrollViewStatus() == 2) {
            //更改一下按钮图片
            if (exchange_screen_status == EXCHANGE_SCREEN_UP) {
                iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_portrait_up2));
            } else if (exchange_screen_status == EXCHANGE_SCREEN_DOWN) {
                iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_portrait_down2));
            } else if (exchange_screen_status == EXCHANGE_SCREEN_RIGHT) {
                iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_landscap_right));
            } else if (exchange_screen_status == EXCHANGE_SCREEN_LEFT) {
                iv_exchange_screen.setImageDrawable(getResources().getDrawable(R.drawable.work_exchange_landscap_left));
            }
            exchangeScreen();
        }

    }

    public void setScreenStatusChangeListenner(ScreenStatusChangeListenner screenStatusChangeListenner) {
        this.screenStatusChangeListenner = screenStatusChangeListenner;
    }


    public int getTabHeight() {
        // Returns the laid-out height, which is 0 until the view has been through layout.
        return ll_bottom_tab.getHeight();
    }

    @Override
    public void changeMode(int tag) {
        // tag is a position in MODE_List, and the mode id stored there becomes currentModeId. An
        // equal id returns early, so visibility and long-click setup are not redone. For example,
        // with currentModeId still at its initial 0, a tag whose mode id is 0 changes nothing.
        if (currentModeId == GenerateWorkData.MODE_List.get(tag).getModeId()) {     //如果模式相同就不进行视图变换
            return;
        }
        currentModeId = GenerateWorkData.MODE_List.get(tag).getModeId();  //当前的模式id
        // resetBottomHeight sets the photo button weight and a first icon, and
        // changeBottomOritation then sizes the bar and may replace that icon for the current
        // orientation.
        resetBottomHeight(currentModeId);

        changeBottomOritation();

        // Ear spoon and nurse modes hide the screen exchange, rotation, tweezer and gallery
        // controls. Acne mode shows the exchange, rotation, photo and gallery controls and re-runs
        // changeOrInitView. Tweezer mode shows the ear and tweezer buttons. Other ids change no
        // visibility.
        switch (currentModeId) {
            case GenerateWorkData.MODE_EARSPOON:
            case GenerateWorkData.MODE_NURSE:
                iv_exchange_screen.setVisibility(GONE);
                iv_portrait_landscap.setVisibility(GONE);
                if (!Configs.driveInfo.getBrand().equals("MGB")) {
                    iv_ear.setVisibility(VISIBLE);
                    iv_take_photo.setVisibility(VISIBLE);
                    im_take_photo.setVisibility(GONE);
                } else {
                    im_g_down.setVisibility(VISIBLE);
                    iv_ear2.setVisibility(VISIBLE);
                    im_take_photo.setVisibility(VISIBLE);
                }
                iv_tweezer.setVisibility(GONE);
                ll_to_photo.setVisibility(GONE);
                iv_portrait_landscap.setVisibility(GONE);
                break;

            case GenerateWorkData.MODE_ACNE:
                iv_exchange_screen.setVisibility(VISIBLE);
                iv_portrait_landscap.setVisibility(GONE);
                iv_ear.setVisibility(GONE);
                iv_ear2.setVisibility(GONE);
                iv_tweezer.setVisibility(GONE);
                iv_take_photo.setVisibility(VISIBLE);
                ll_to_photo.setVisibility(VISIBLE);
                iv_portrait_landscap.setVisibility(VISIBLE);
                changeOrInitView();
                break;

            case GenerateWorkData.MODE_TWEEZER:
                iv_exchange_screen.setVisibility(GONE);
                iv_portrait_landscap.setVisibility(GONE);
                iv_ear.setVisibility(VISIBLE);
                iv_tweezer.setVisibility(VISIBLE);
                iv_take_photo.setVisibility(GONE);
                ll_to_photo.setVisibility(GONE);
                break;

        }

        // Long-press recording is tied to list position 0, not to a mode id.
        if (tag == 0) {      //第一个模式支持长按录像
            iv_record.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press starts recording only in portrait, with a listener set and the
                    // photo button hidden. It always returns true, consuming the long press so no
                    // click follows it.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                            && bottomTabClickListener != null && iv_take_photo.getVisibility() != VISIBLE) {
                        bottomTabClickListener.recordLongClick(record_btn_type);
                    }
                    return true;
                }
            });
        } else {
            iv_record.setOnLongClickListener(null);
        }
    }

    /**
     * 切换模式重置底部拍照按钮的权重和图片
     *
     * @param currentModeId 模式id
     */
    private void resetBottomHeight(int currentModeId) {
        // Acne mode turns adjustViewBounds off and sets the acne icon. Other modes set the
        // back-facing icon at angle 0 and otherwise turn adjustViewBounds on, so at angle 0 the
        // adjustViewBounds value from the previous mode is kept. Weight is 3 in both cases and is
        // applied again through setLayoutParams.
        if (currentModeId == GenerateWorkData.MODE_ACNE) {
            iv_take_photo.setAdjustViewBounds(false);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) iv_take_photo.getLayoutParams();
            imageParams.weight = 3;
            iv_take_photo.setLayoutParams(imageParams);
            iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo_acen));

        } else {
            if (current_angle == 0) {
                iv_take_photo.setImageDrawable(getResources().getDrawable(R.drawable.work_take_photo3_back));
            } else {
                iv_take_photo.setAdjustViewBounds(true);
            }
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) iv_take_photo.getLayoutParams();
            imageParams.weight = 3;
            iv_take_photo.setLayoutParams(imageParams);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves any long press that reaches this handler unconsumed.
        return false;
    }

    @Override
    public void setRecordTime(SpannableStringBuilder recordTimeStr, int type) {
        // Only the text changes here; whether the timer is shown is decided by setRecordTimeVG.
        tv_record_time_bottom.setText(recordTimeStr);
    }

    private boolean isRecording = false;

    public void setRecordTimeVG(boolean recordingStatus) {
        // Storing the flag before refreshing lets setRecordTimeVisible show or hide the timer
        // immediately.
        isRecording = recordingStatus;
        setRecordTimeVisible();
    }

    public void setTakePhotoBitmap(Bitmap bitmap) {
          // The thumbnail becomes a centred square slightly narrower than the gallery button,
          // computed from its current width, so it depends on iv_to_photos having been laid out.
          // For example, if StringUtil.dp2px(2) gives 4, a 60 px wide button yields a 56 by 56
          // thumbnail.
          int width = iv_to_photos.getWidth() - (int) StringUtil.dp2px(2);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) circle_imageview.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                layoutParams.gravity = Gravity.CENTER;
                circle_imageview.setImageBitmap(bitmap);
    }
}
