package com.tornelio.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tornelio.plugin.R;

/**
 * A message with cancel and confirm, on the reset dialog's layout unless a subclass gives its
 * own (with the same ids); confirm then runs the subclass's action, which mostly posts a message
 * to the caller's handler.
 */
public abstract class ConfirmDialogFragment extends BaseDialogFragment {
    /**
     * Set by each subclass's newInstance. Subclasses that post in onSure or onCancel need it to be
     * non-null.
     */
    protected Handler parentHandler;

    protected int getLayout() {
        return R.layout.fragment_dialog_led_defult;
    }

    protected abstract CharSequence getMessage();

    /**
     * Fills the subclass's own views.
     */
    protected void initView(View view) {
    }

    /**
     * False keeps the dialog open.
     */
    protected boolean canConfirm() {
        return true;
    }

    protected abstract void onSure();

    protected void onCancel() {
    }

    @Override
    public void setCreateView() {
        // A subclass layout must contain tv_defult, cancel and tv_sure, or the lookups below fail.
        View view = setContentView(getLayout());
        ((TextView) view.findViewById(R.id.tv_defult)).setText(getMessage());
        initView(view);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action runs, so the action works with the
                // dialog already closing.
                dismiss();
                onCancel();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canConfirm() returns false, the dialog stays open and onSure() is not
                // called.
                if (canConfirm()) {
                    dismiss();
                    onSure();
                }
            }
        });
    }
}
