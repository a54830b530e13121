package com.tornelio.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.MinoMex.RxActivityTool;
import com.MinoMex.StringUtil;
import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;

/**
 * Renames the device. An empty name is refused, since an empty saved name means "not set".
 */
public class EditDriveDialogFragment extends BaseDialogFragment {
    private Handler parentHandler;

    public static EditDriveDialogFragment newInstance(Handler handler) {
        EditDriveDialogFragment fragment = new EditDriveDialogFragment();
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    public void setCreateView() {
        View view = setContentView(R.layout.dialog_edit_drive);
        final EditText et_driveName = view.findViewById(R.id.et_driveName);
        et_driveName.setText(Configs.driveName);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_driveName.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    RxActivityTool.toast(getContext(), getString(R.string.drive_name_empty));
                    return;
                }
                Configs.setDriveName(name);
                parentHandler.sendEmptyMessage(0x55);
                dismiss();
            }
        });
    }
}
