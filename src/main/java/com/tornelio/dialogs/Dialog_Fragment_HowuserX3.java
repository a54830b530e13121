/*
 * Full-screen, two-page usage guide with animated GIF pictures, shown as a dialog. A radio group
 * selects the visible page. On page one the confirm button moves to page two; on page two it
 * resets to page one and closes. When Configs.driveMode contains X1 or Z1, both pictures are
 * replaced with the x1 drawables before the dialog shows.
 */
package com.tornelio.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import pl.droidsonroids.gif.GifImageView;

public class Dialog_Fragment_HowuserX3 extends DialogFragment {
    /**
     * Because it is static, it refers to the most recent instance made by newInstance.
     */
    private static Dialog_Fragment_HowuserX3 fragment;
    GifImageView gif_p1, gif_p2;
    RadioButton radioButton1, radioButton2;
    RelativeLayout rv_page1;
    LinearLayout rv_page2;

    public static Dialog_Fragment_HowuserX3 newInstance() {
        fragment = new Dialog_Fragment_HowuserX3();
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
     * Only the two selector IDs switch pages; any other check ID leaves visibility as it is.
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
            }
        }
    };

    /**
     * Hidden pages become INVISIBLE rather than GONE, so both pages keep their layout space.
     */
    private void showThePagePict(int num) {
        switch (num) {
            case 1:
                rv_page2.setVisibility(View.INVISIBLE);
                rv_page1.setVisibility(View.VISIBLE);
                break;
            case 2:
                rv_page1.setVisibility(View.INVISIBLE);
                rv_page2.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_howuser_x3, container, false);

        TextView sure = view.findViewById(R.id.tv_howuser_sure);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup_Howuser);
        radioButton1 = view.findViewById(R.id.rd_selector_1);
        radioButton2 = view.findViewById(R.id.rd_selector_2);
        gif_p1 = view.findViewById(R.id.gif_p1);
        gif_p2 = view.findViewById(R.id.gif_p2);

        radioGroup.setOnCheckedChangeListener(radioGrouplisten);
        rv_page1 = view.findViewById(R.id.rv_page1);
        rv_page2 = view.findViewById(R.id.rv_page2);
        //如果是X1或Z1 将查看原理的界面图片替换成X1的
        if (Configs.driveMode.contains("X1") || Configs.driveMode.contains("Z1")) {
            // The match is case-sensitive and looks for X1 or Z1 anywhere in driveMode. On a match
            // both pages get the x1 pictures; otherwise the layout's own images stay.
            gif_p1.setImageResource(R.drawable.x1_page1);
            gif_p2.setImageResource(R.drawable.x1_page2);
        }

        //确认
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When page two is showing, page one is selected again and the dialog closes.
                if (radioButton2.isChecked()) {
                    radioButton2.setChecked(false);
                    radioButton1.setChecked(true);
                    dismiss();
                } else {
                    // When page one is showing, the selection switches to page two and that page
                    // is shown directly.
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(true);
                    rv_page1.setVisibility(View.INVISIBLE);
                    rv_page2.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }
}
