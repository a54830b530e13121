/*
 * Confirm dialog whose only action is sending message 98 to the owner's handler. Cancel only
 * closes it.
 */
package com.tornelio.dialogs;

import android.os.Handler;

import com.tornelio.plugin.R;

/**
 * Explains the camera permission; confirm posts 98, which requests it.
 */
public class Dialog_Fragment_getPermiss extends ConfirmDialogFragment {
    public static Dialog_Fragment_getPermiss newInstance(Handler handler) {
        Dialog_Fragment_getPermiss fragment = new Dialog_Fragment_getPermiss();
        // onSure posts to this handler, so newInstance must get a non-null one.
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.dialog_get_permission);
    }

    @Override
    protected void onSure() {
        parentHandler.sendEmptyMessage(98);
    }
}
