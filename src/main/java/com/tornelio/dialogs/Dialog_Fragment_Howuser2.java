/*
 * Full-screen, four-page usage guide that the user moves through with radio buttons, a confirm
 * button or horizontal swipes. Swipes on the back layout reach a GestureDetector through onTouch.
 * Its fling handler and the confirm button call toLeftPage or toRightPage, which move the checked
 * radio button one step, and the radio group's listener shows the matching page. Moving forward
 * from the fourth page wraps to the first and dismisses the dialog, while moving back from the
 * first wraps to the fourth. A fifth radio button in the layout is hidden and has no page.
 */
package com.tornelio.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;

public class Dialog_Fragment_Howuser2 extends DialogFragment implements View.OnTouchListener {
    private static Dialog_Fragment_Howuser2 fragment;
    RadioButton radioButton1, radioButton2, radioButton3, radioButton4, radioButton5;
    RelativeLayout rv_page1;
    LinearLayout lv_page2, lv_page3, lv_page4;
    /**
     * Minimum horizontal travel, in pixels, between the down and up points for a fling to turn the
     * page.
     */
    private static final int FLING_MIN_DISTANCE = 50;
    // X轴方向上最小速度
    private static final int FLING_MIN_VELOCITY = 0;
    /**
     * Built in onCreateView, before any touch can reach onTouch.
     */
    GestureDetector mGestureDetector;

    GestureDetector.SimpleOnGestureListener myGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // 横向滑动时切换页面
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e("<--滑动测试-->", "开始滑动");
            float x1 = e1.getX();
            float x2 = e2.getX();

            //根据x值判断滑动方向
            float scaleX1 = x1 - x2;    //用e1减e2判断正负说明是向左手势
            float scaleX2 = x2 - x1;    //用e2减e1判断正负说明是向右手势

            // A leftward swipe moves forward. If e1 is at x 300 and e2 at x 200, scaleX1 is 100,
            // which is above 50, so toLeftPage runs. With a zero minimum velocity any nonzero
            // horizontal speed passes, and moves of 50 px or less in either direction are ignored.
            if (scaleX1 > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                toLeftPage();
            } else if (scaleX2 > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                toRightPage();
            }
            // Returning false reports the fling as unconsumed, but the page change has already
            // been made.
            return false;
        }
    };

    public static Dialog_Fragment_Howuser2 newInstance() {
        fragment = new Dialog_Fragment_Howuser2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFullScreen);       //当你的页面是全屏时，默认使用全屏样式即可
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
        return dialog;
    }


    /**
     * Only the first four selectors map to pages; rd_selector_5 and any other ID change nothing.
     */
    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rd_selector_1:
                    showThePagePict(1);
                    break;
                case R.id.rd_selector_2:
                    showThePagePict(2);
                    break;
                case R.id.rd_selector_3:
                    showThePagePict(3);
                    break;
                case R.id.rd_selector_4:
                    showThePagePict(4);
                    break;
            }
        }
    };

    /**
     * Exactly one of the four pages is left VISIBLE and the rest become INVISIBLE, keeping their
     * layout space. A number outside 1 to 4 leaves all pages as they were.
     */
    private void showThePagePict(int num) {
        switch (num) {
            case 1:
                rv_page1.setVisibility(View.VISIBLE);
                lv_page2.setVisibility(View.INVISIBLE);
                lv_page3.setVisibility(View.INVISIBLE);
                lv_page4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rv_page1.setVisibility(View.INVISIBLE);
                lv_page2.setVisibility(View.VISIBLE);
                lv_page3.setVisibility(View.INVISIBLE);
                lv_page4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                rv_page1.setVisibility(View.INVISIBLE);
                lv_page2.setVisibility(View.INVISIBLE);
                lv_page3.setVisibility(View.VISIBLE);
                lv_page4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                rv_page1.setVisibility(View.INVISIBLE);
                lv_page2.setVisibility(View.INVISIBLE);
                lv_page3.setVisibility(View.INVISIBLE);
                lv_page4.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_howuser2, container, false);

        TextView sure = view.findViewById(R.id.tv_howuser_sure);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup_Howuser);
        radioButton1 = view.findViewById(R.id.rd_selector_1);
        radioButton2 = view.findViewById(R.id.rd_selector_2);
        radioButton3 = view.findViewById(R.id.rd_selector_3);
        radioButton4 = view.findViewById(R.id.rd_selector_4);
        radioButton5 = view.findViewById(R.id.rd_selector_5);
        // Hidden so that only four selectors show, matching the four pages.
        radioButton5.setVisibility(View.GONE);

        // 创建一个GestureDetector对象，并将监听器设置为myGestureListener
        mGestureDetector = new GestureDetector(Configs.mContext, myGestureListener);

        // 将监听器应用到某个容器上，例如父布局
        LinearLayout parentLayout = view.findViewById(R.id.lv_how_user_back);
        // Touches on the back layout go to onTouch and from there to the detector. Making the
        // layout long-clickable lets it consume the initial down event, so the later move and up
        // events keep arriving and the detector can see a fling.
        parentLayout.setOnTouchListener(this);
        // 将parentLayout设置为可长按状态
        parentLayout.setLongClickable(true);

        // Attached after the selector lookups but before the page lookups. The listener fires only
        // on a later check change, when all four page fields are set.
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);
        rv_page1 = view.findViewById(R.id.rv_page1);
        lv_page2 = view.findViewById(R.id.lv_page2);
        lv_page3 = view.findViewById(R.id.lv_page3);
        lv_page4 = view.findViewById(R.id.lv_page4);
        //确认
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm acts like a leftward swipe: it advances one page and closes after the
                // fourth.
                toLeftPage();
            }
        });
        return view;
    }

    /**
     * Steps back one page: 2 to 1, 3 to 2, 4 to 3, and 1 wraps to 4. If no button is checked,
     * nothing changes.
     */
    private void toRightPage() {
        if (radioButton1.isChecked()) {
            radioButton4.setChecked(true);
        } else if (radioButton2.isChecked()) {
            radioButton1.setChecked(true);
        } else if (radioButton3.isChecked()) {
            radioButton2.setChecked(true);
        } else if (radioButton4.isChecked()) {
            radioButton3.setChecked(true);
        }
    }

    /**
     * Steps forward one page: 1 to 2, 2 to 3, 3 to 4. From 4 the selection returns to 1 and the
     * dialog is dismissed. If no button is checked, nothing changes.
     */
    private void toLeftPage() {
        if (radioButton1.isChecked()) {
            radioButton2.setChecked(true);
        } else if (radioButton2.isChecked()) {
            radioButton3.setChecked(true);
        } else if (radioButton3.isChecked()) {
            radioButton4.setChecked(true);
        } else if (radioButton4.isChecked()) {
            radioButton1.setChecked(true);
            dismiss();
        }
    }

    /**
     * Returns the detector's result, which decides whether this listener consumed the event or the
     * layout's own touch handling also runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 当有触摸事件发生时，将事件传递给GestureDetector处理
        return mGestureDetector.onTouchEvent(motionEvent);
    }
}
