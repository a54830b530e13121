/*
 * Shows the installed version name, read from the package manager, inside the app_version string.
 * Confirm and cancel both just close the dialog.
 */
package com.tornelio.dialogs;

import android.content.pm.PackageManager;

import com.tornelio.plugin.R;

/**
 * Shows the app's version name.
 */
public class version_DialogFragment extends ConfirmDialogFragment {
    public static version_DialogFragment newInstance() {
        return new version_DialogFragment();
    }

    @Override
    protected CharSequence getMessage() {
        String version;
        try {
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return getString(R.string.app_version, version);
    }

    @Override
    protected void onSure() {
    }
}
