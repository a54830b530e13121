/*
 * Usage warning whose confirm records today's date both in config.ini and in Configs, then posts
 * 116 to the owner's handler.
 */
package com.tornelio.dialogs;

import android.os.Handler;

import com.comm.DateTimeHelper;
import com.comm.IniHelper;
import com.tornelio.plugin.dataConfig.Configs;

import com.tornelio.plugin.R;

/**
 * Usage warning before the live view; confirm keeps today's date as the opening date and posts 116.
 */
public class Dialog_Fragment_warning extends ConfirmDialogFragment {
    public static Dialog_Fragment_warning newInstance(Handler handler) {
        Dialog_Fragment_warning fragment = new Dialog_Fragment_warning();
        fragment.parentHandler = handler;
        return fragment;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.dialog_warning);
    }

    @Override
    protected void onSure() {
        // An eight-digit yyyyMMdd string fits in an int and compares in date order, which is why
        // it can be parsed for Configs.
        String today = DateTimeHelper.getSysDate("yyyyMMdd");
        // Persisted under the setting section of config.ini before the in-memory value is updated,
        // so both hold the same day.
        IniHelper.setConfig(Configs.sdcard_cache_path + "config.ini", "worningOpendata", today, "setting");
        Configs.setWorningOpendata(Integer.parseInt(today));
        parentHandler.sendEmptyMessage(116);
    }
}
