/*
 * Presents a five-page help dialog in a full-screen style, where the checked radio button decides
 * the visible page and horizontal flings or the confirm text move between pages. Every navigation
 * path only changes which radio button is checked. The RadioGroup then calls the checked-change
 * listener, which maps the button id to an index for showThePagePict. A leftward fling and the
 * confirm text both step forward through toLeftPage, which closes the dialog after page 5, while a
 * rightward fling steps back through toRightPage and wraps from page 1 to page 5. Touches on the
 * background layout reach a GestureDetector through onTouch.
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

public class Dialog_Fragment_Howuser_Note3 extends DialogFragment implements View.OnTouchListener {
    /**
     * Holds the instance most recently made by newInstance; within this class the field is only
     * ever written.
     */
    private static Dialog_Fragment_Howuser_Note3 fragment;
    /**
     * Minimum horizontal travel, in pixels, for a fling to turn a page; with the velocity floor at
     * 0, any fling with non-zero horizontal speed passes the speed test.
     */
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton radioButton4;
    RadioButton radioButton5;
    RelativeLayout rv_page1;
    LinearLayout lv_page2;
    LinearLayout lv_page3;
    LinearLayout lv_page4;
    LinearLayout lv_page5;
    GestureDetector mGestureDetector;


    /**
     * Creates the dialog with an empty argument bundle and stores it in the static field,
     * replacing any earlier instance.
     */
    public static Dialog_Fragment_Howuser_Note3 newInstance() {
        fragment = new Dialog_Fragment_Howuser_Note3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Applies the full-screen dialog style, lets a touch outside cancel it, and centres the
        // window by writing back its layout params with centre gravity.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogFullScreen);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }


    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each selector id maps to the page with the same number; any other id changes
            // nothing.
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
                case R.id.rd_selector_5:
                    showThePagePict(5);
                    break;
            }
        }
    };


    /**
     * Hides all five pages first and then shows the chosen one, so exactly one page is visible for
     * indices 1 to 5; any other index leaves every page hidden.
     */
    private void showThePagePict(int index) {
        rv_page1.setVisibility(View.INVISIBLE);
        lv_page2.setVisibility(View.INVISIBLE);
        lv_page3.setVisibility(View.INVISIBLE);
        lv_page4.setVisibility(View.INVISIBLE);
        lv_page5.setVisibility(View.INVISIBLE);
        switch (index) {
            case 1:
                rv_page1.setVisibility(View.VISIBLE);
                break;
            case 2:
                lv_page2.setVisibility(View.VISIBLE);
                break;
            case 3:
                lv_page3.setVisibility(View.VISIBLE);
                break;
            case 4:
                lv_page4.setVisibility(View.VISIBLE);
                break;
            case 5:
                lv_page5.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_howuser_note3, container, false);
        TextView tv_sure = v.findViewById(R.id.tv_howuser_sure);
        RadioGroup rdGroup = v.findViewById(R.id.radioGroup_Howuser);
        radioButton1 = v.findViewById(R.id.rd_selector_1);
        radioButton2 = v.findViewById(R.id.rd_selector_2);
        radioButton3 = v.findViewById(R.id.rd_selector_3);
        radioButton4 = v.findViewById(R.id.rd_selector_4);
        radioButton5 = v.findViewById(R.id.rd_selector_5);
        // The detector uses the shared context from Configs rather than the fragment's own and
        // reports gestures to myGestureListener.
        mGestureDetector = new GestureDetector(Configs.mContext, myGestureListener);
        LinearLayout linearLayout = v.findViewById(R.id.lv_how_user_back);
        linearLayout.setOnTouchListener(this);
        // Being long-clickable makes the layout take the touch stream, so later move and up events
        // still reach onTouch and the detector can see a whole fling.
        linearLayout.setLongClickable(true);
        rdGroup.setOnCheckedChangeListener(radioGrouplisten);
        rv_page1 = v.findViewById(R.id.rv_page1);
        lv_page2 = v.findViewById(R.id.lv_page2);
        lv_page3 = v.findViewById(R.id.lv_page3);
        lv_page4 = v.findViewById(R.id.lv_page4);
        lv_page5 = v.findViewById(R.id.lv_page5);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm text acts like a leftward fling: it advances one page, and on the
                // last page it closes the dialog.
                toLeftPage();
            }
        });
        return v;
    }


    // 滑动类
    GestureDetector.SimpleOnGestureListener myGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Compares where the gesture started and ended on the x axis: moving from x=300 to x=200
        // gives f_left=100, above 50, so toLeftPage runs; moving from 200 to 300 gives f_right=100
        // and runs toRightPage. Travel of 50 or less either way is ignored.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e("<--滑动测试-->", "开始滑动");
            float f_left = e1.getX() - e2.getX();
            float f_right = e2.getX() - e1.getX();

            if (f_left > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Fling left
                toLeftPage();
            } else if (f_right > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Fling right
                toRightPage();
            }
            // Returns false whether or not a page turned, so the fling is never reported as
            // consumed.
            return false;
        }
    };

    /**
     * Tests the buttons in order and acts on the first checked one, stepping back one page; from
     * page 1 it wraps to page 5. If no button is checked, nothing changes.
     */
    private void toRightPage() {
        if (radioButton1.isChecked()) {
            radioButton5.setChecked(true);
            return;
        }
        if (radioButton2.isChecked()) {
            radioButton1.setChecked(true);
            return;
        }
        if (radioButton3.isChecked()) {
            radioButton2.setChecked(true);
            return;
        }
        if (radioButton4.isChecked()) {
            radioButton3.setChecked(true);
            return;
        }
        if (radioButton5.isChecked()) {
            radioButton4.setChecked(true);
        }

    }

    /**
     * Steps forward one page; from page 5 it checks button 1, so the first page is shown again,
     * and then dismisses the dialog.
     */
    private void toLeftPage() {
        if (radioButton1.isChecked()) {
            radioButton2.setChecked(true);
            return;
        }
        if (radioButton2.isChecked()) {
            radioButton3.setChecked(true);
            return;
        }
        if (radioButton3.isChecked()) {
            radioButton4.setChecked(true);
            return;
        }
        if (radioButton4.isChecked()) {
            radioButton5.setChecked(true);
            return;
        }
        if (radioButton5.isChecked()) {
            radioButton1.setChecked(true);
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Sends every background touch to the detector and returns its result; when that is false,
        // the view's own touch handling also runs.
        return mGestureDetector.onTouchEvent(event);
    }


}
