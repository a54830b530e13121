package com.tornelio.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tornelio.plugin.R;

/**
 * A message with cancel and confirm on the reset dialog's layout; confirm posts the subclass's
 * message to the caller's handler.
 */
public abstract class ConfirmDialogFragment extends BaseDialogFragment {
    protected Handler parentHandler;

    protected abstract CharSequence getMessage();

    protected abstract void onSure();

    protected void onCancel() {
    }

    @Override
    public void setCreateView() {
        View view = setContentView(R.layout.fragment_dialog_led_defult);
        ((TextView) view.findViewById(R.id.tv_defult)).setText(getMessage());
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSure();
            }
        });
    }
}
