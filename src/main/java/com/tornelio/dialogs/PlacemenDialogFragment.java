/*
 * Builds one radio button per entry of the placements array and stores the chosen index in Configs
 * along with its label. Button ids are index + 1, because RadioGroup reports -1 when nothing is
 * checked. onSure subtracts one to get the index back. Unlike the sibling dialogs, it sends no
 * message to the handler.
 */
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
public class PlacemenDialogFragment extends ConfirmDialogFragment {
    private RadioGroup rg_placemen;
    private String[] placements;

    public static PlacemenDialogFragment newInstance(Handler handler) {
        PlacemenDialogFragment fragment = new PlacemenDialogFragment();
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_placemen;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.set_placement);
    }

    @Override
    protected void initView(View view) {
        rg_placemen = view.findViewById(R.id.rg_placemen);
        placements = getResources().getStringArray(R.array.placements);
        for (int i = 0; i < placements.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1; for example, the third entry (index 2) gets id 3.
            button.setId(i + 1);
            button.setText(placements[i]);
            rg_placemen.addView(button);
        }
        // placemenID holds the saved index as a string; an empty value means nothing was saved, so
        // no button is checked.
        if (!Configs.placemenID.isEmpty()) {
            rg_placemen.check(Integer.parseInt(Configs.placemenID) + 1);
        }
    }

    @Override
    protected void onSure() {
        int checked = rg_placemen.getCheckedRadioButtonId();
        // -1 means no choice was made, and then nothing is saved.
        if (checked > 0) {
            Configs.setplacemenID(String.valueOf(checked - 1), placements[checked - 1]);
        }
    }
}
