package com.tornelio.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;

/**
 * Chooses where the device is placed; the id kept is the option's index.
 */
public class PlacemenDialogFragment extends BaseDialogFragment {
    private Handler parentHandler;

    public static PlacemenDialogFragment newInstance(Handler handler) {
        PlacemenDialogFragment fragment = new PlacemenDialogFragment();
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    public void setCreateView() {
        View view = setContentView(R.layout.dialog_placemen);
        final RadioGroup rg_placemen = view.findViewById(R.id.rg_placemen);
        String[] placements = getResources().getStringArray(R.array.placements);
        for (int i = 0; i < placements.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i + 1);
            button.setText(placements[i]);
            rg_placemen.addView(button);
        }
        if (!Configs.placemenID.isEmpty()) {
            rg_placemen.check(Integer.parseInt(Configs.placemenID) + 1);
        }
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = rg_placemen.getCheckedRadioButtonId();
                if (checked > 0) {
                    Configs.setplacemenID(String.valueOf(checked - 1), placements[checked - 1]);
                }
                dismiss();
            }
        });
    }
}
