/*
 * Dialog with a text field prefilled from Configs.driveName; confirm saves the trimmed text and
 * posts 0x55 to the owner's handler. canConfirm runs before the dialog is dismissed, so an empty
 * field shows a toast and keeps the dialog open.
 */
package com.tornelio.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.MinoMex.RxActivityTool;
import com.MinoMex.StringUtil;
import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;

/**
 * Renames the device and posts 0x55. An empty name is refused, since an empty saved name means
 * "not set".
 */
public class EditDriveDialogFragment extends ConfirmDialogFragment {
    private EditText et_driveName;

    public static EditDriveDialogFragment newInstance(Handler handler) {
        EditDriveDialogFragment fragment = new EditDriveDialogFragment();
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_edit_drive;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.set_drive_name);
    }

    @Override
    protected void initView(View view) {
        // initView runs inside setCreateView after the layout is set, so the field exists before
        // canConfirm or onSure read it.
        et_driveName = view.findViewById(R.id.et_driveName);
        et_driveName.setText(Configs.driveName);
    }

    @Override
    protected boolean canConfirm() {
        // The check reads the text as typed, while onSure trims it before saving.
        if (StringUtil.isEmpty(et_driveName.getText().toString())) {
            RxActivityTool.toast(getContext(), getString(R.string.drive_name_empty));
            return false;
        }
        return true;
    }

    @Override
    protected void onSure() {
        Configs.setDriveName(et_driveName.getText().toString().trim());
        // Posted only after the new name is stored, so the handler sees the updated
        // Configs.driveName.
        parentHandler.sendEmptyMessage(0x55);
    }
}
