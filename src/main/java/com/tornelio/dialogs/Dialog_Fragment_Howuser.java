/*
 * Full-screen, two-page usage guide shown as a dialog. A radio group selects the page, and its
 * listener shows the chosen page and hides the other. On page one the confirm button moves to page
 * two. On page two it resets the selection to page one and dismisses. Tapping outside also closes
 * the dialog.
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

public class Dialog_Fragment_Howuser extends DialogFragment {
    /**
     * Holds the last instance built by newInstance and is shared by all instances.
     */
    private static Dialog_Fragment_Howuser fragment;
    RadioButton radioButton1, radioButton2;
    RelativeLayout rv_page1;
    LinearLayout rv_page2;

    public static Dialog_Fragment_Howuser newInstance() {
        fragment = new Dialog_Fragment_Howuser();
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
     * Check IDs other than the two selectors are ignored, leaving visibility unchanged.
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
     * Hidden pages use INVISIBLE rather than GONE, so they keep their space in the layout.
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
        View view = inflater.inflate(R.layout.dialog_howuser, container, false);

        TextView sure = view.findViewById(R.id.tv_howuser_sure);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup_Howuser);
        radioButton1 = view.findViewById(R.id.rd_selector_1);
        radioButton2 = view.findViewById(R.id.rd_selector_2);

        String tag = getTag();
        if (!tag.isEmpty() && !"R1".equals(tag)) {
            Configs.driveMode.equals("r6");
        }

        // The listener is attached before the page views are looked up. It runs only on a later
        // check change, by which time both page fields are set.
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);
        rv_page1 = view.findViewById(R.id.rv_page1);
        rv_page2 = view.findViewById(R.id.rv_page2);

        //确认
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the second page is showing, the selection moves back to page one so the
                // views return to their starting state, and the dialog closes.
                if (radioButton2.isChecked()) {
                    radioButton2.setChecked(false);
                    radioButton1.setChecked(true);
                    dismiss();
                } else {
                    // When the first page is showing, page two is selected and shown directly,
                    // without relying on the group's listener.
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
