/*
 * Confirm dialog that only posts message 99 to the handler given to newInstance. Cancel closes it
 * and sends nothing.
 */
package com.tornelio.dialogs;

import android.os.Handler;

import com.tornelio.plugin.R;

/**
 * Offers the system WiFi settings when no camera is connected; confirm posts 99.
 */
public class Dialog_Fragment_setWifi extends ConfirmDialogFragment {
    public static Dialog_Fragment_setWifi newInstance(Handler handler) {
        Dialog_Fragment_setWifi fragment = new Dialog_Fragment_setWifi();
        // onSure posts to this handler, so newInstance must get a non-null one.
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.dialog_set_wifi);
    }

    @Override
    protected void onSure() {
        parentHandler.sendEmptyMessage(99);
    }
}
