/*
 * Confirm dialog that posts 0x58 to the handler given to newInstance. Nothing is removed here; the
 * handler's owner acts on the message, and cancel only closes the dialog.
 */
package com.tornelio.dialogs;

import android.os.Handler;

import com.tornelio.plugin.R;

/**
 * Asks before removing the device app; confirm posts 0x58.
 */
public class delDriveDialogFragment extends ConfirmDialogFragment {
    public static delDriveDialogFragment newInstance(Handler handler) {
        delDriveDialogFragment fragment = new delDriveDialogFragment();
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.dialog_del_drive);
    }

    @Override
    protected void onSure() {
        // onSure posts to this handler, so newInstance must get a non-null one.
        parentHandler.sendEmptyMessage(0x58);
    }
}
