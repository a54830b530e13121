/*
 * Full-screen confirmation dialog that asks whether to reset to defaults. Cancel only dismisses.
 * Confirm posts message 103 to the handler passed to newInstance, delayed by 200 ms, and then
 * dismisses. Because the handler lives in a static field, every instance shares it until the next
 * newInstance call replaces it.
 */
package com.tornelio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tornelio.plugin.R;

public class DialogFragment_led_defult extends DialogFragment {
    /**
     * Static fields hold the last created instance and handler, so creating a second dialog
     * repoints the first one's confirm target.
     */
    private static DialogFragment_led_defult fragment;
    /**
     * Filled from getTag() when the view is created.
     */
    String tag;
    private Context mContext;
    private static Handler parentHandler;

    /**
     * Stores the handler statically before returning the new instance; the arguments bundle stays
     * empty.
     */
    public static DialogFragment_led_defult newInstance(Handler handler) {
        fragment = new DialogFragment_led_defult();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        parentHandler = handler;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Sets the full-screen style; onCreateDialog below also builds its Dialog with the same
        // theme directly.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFullScreen);       //当你的页面是全屏时，默认使用全屏样式即可
        // Tapping outside the content closes the dialog without sending any message to the
        // handler.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_led_defult, container, false);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView tv_defult = view.findViewById(R.id.tv_defult);
        TextView sure = view.findViewById(R.id.tv_sure);

        tag = getTag();
        // The prompt is the reset-default string with a question mark appended.
        tv_defult.setText(getString(R.string.set_reset_default) + "?");

        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here sends nothing to the handler.
                dismiss();
            }
        });
        //确认
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 200 ms delay gives dismiss time to run before the handler acts on message
                // 103.
                // A dialog restored after the process was restarted has no handler to tell.
                if (parentHandler != null)
                    parentHandler.sendEmptyMessageDelayed(103, 200);
                dismiss();
            }
        });
        return view;
    }
}
