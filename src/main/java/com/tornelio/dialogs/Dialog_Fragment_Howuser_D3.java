/*
 * Shows a two-page help dialog in a full-screen style, where a radio group decides which page is
 * visible. onCreateView inflates the layout, caches the buttons and both page views, and attaches
 * the checked-change listener, which maps the selected button id to an index for showThePagePict.
 * The first tap on the confirm text moves from page 1 to page 2, and a tap on page 2 switches back
 * to page 1 and dismisses. The handlers read the fields cached in onCreateView, so they only work
 * after it has run.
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

public class Dialog_Fragment_Howuser_D3 extends DialogFragment {
    /**
     * Holds the instance most recently made by newInstance; within this class the field is only
     * ever written.
     */
    private static Dialog_Fragment_Howuser_D3 fragment;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RelativeLayout rv_page1;
    LinearLayout rv_page2;

    /**
     * Creates the dialog with an empty argument bundle and stores it in the static field,
     * replacing any earlier instance.
     */
    public static Dialog_Fragment_Howuser_D3 newInstance() {
        fragment = new Dialog_Fragment_Howuser_D3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Applies the full-screen dialog style, lets a touch outside cancel it, and centres the
        // window by changing gravity on its current layout params and writing them back.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogFullScreen);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }


    private RadioGroup.OnCheckedChangeListener radioGrouplisten=new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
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
     * Hides the other page with INVISIBLE, so it keeps its layout space; an index other than 1 or
     * 2 leaves both pages as they are.
     */
    private void showThePagePict(int index) {
        switch (index) {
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_howuser_d3, container, false);
        TextView tv_sure = v.findViewById(R.id.tv_howuser_sure);
        RadioGroup rdGroup = v.findViewById(R.id.radioGroup_Howuser);
        radioButton1 = v.findViewById(R.id.rd_selector_1);
        radioButton2 = v.findViewById(R.id.rd_selector_2);
        rdGroup.setOnCheckedChangeListener(radioGrouplisten);
        rv_page1 = v.findViewById(R.id.rv_page1);
        rv_page2 = v.findViewById(R.id.rv_page2);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While page 1 is selected, checking button 2 also fires the group listener, and
                // the visibility is set directly as well.
                if (!radioButton2.isChecked()) {
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(true);
                    rv_page1.setVisibility(View.INVISIBLE);
                    rv_page2.setVisibility(View.VISIBLE);
                } else {
                    // On page 2, checking button 1 shows page 1 again through the listener before
                    // the dialog closes.
                    radioButton2.setChecked(false);
                    radioButton1.setChecked(true);
                    dismiss();
                }
            }
        });
        return v;
    }


}
