package com.tornelio.dialogs;

import com.tornelio.plugin.R;

/**
 * The low battery warning; the tag it is shown with is the battery percentage.
 */
public class Dialog_Fragment_lowBattery extends ConfirmDialogFragment {
    public static Dialog_Fragment_lowBattery newInstance() {
        return new Dialog_Fragment_lowBattery();
    }

    @Override
    protected CharSequence getMessage() {
        // The percentage comes from the tag passed to show().
        return getString(R.string.dialog_low_battery, getTag());
    }

    /**
     * Confirming only closes the dialog.
     */
    @Override
    protected void onSure() {
    }
}
