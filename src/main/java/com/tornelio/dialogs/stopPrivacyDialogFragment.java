package com.tornelio.dialogs;

import android.os.Handler;

import com.tornelio.plugin.dataConfig.Configs;

import com.tornelio.plugin.R;

/**
 * The privacy consent: agreeing stores it and posts 86, refusing posts 84.
 */
public class stopPrivacyDialogFragment extends ConfirmDialogFragment {
    public static stopPrivacyDialogFragment newInstance(Handler handler) {
        stopPrivacyDialogFragment fragment = new stopPrivacyDialogFragment();
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.dialog_privacy);
    }

    @Override
    protected void onSure() {
        // The status is stored before 86 is posted, so the receiver finds it already set.
        Configs.setServerStatus("0");
        parentHandler.sendEmptyMessage(86);
    }

    /**
     * Without consent the app does not start.
     */
    @Override
    protected void onCancel() {
        // Runs after the dialog is dismissed.
        parentHandler.sendEmptyMessage(84);
    }
}
