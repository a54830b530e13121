/*
 * Shows a full-screen confirm dialog on a shared default layout, with its text swapped for the
 * location prompt. Cancel only dismisses; confirm checks the GPS and network providers and
 * dismisses in both outcomes. The handler arrives only through newInstance, so the dialog must be
 * made there and not by the constructor alone.
 */
package com.tornelio.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

/**
 * Asks for location, which Android needs to tell the WiFi name: with location off it opens the
 * location settings, otherwise it posts 115 to request the permission.
 */
public class set_location_Dialog extends Dialog {
    private Handler parentHandler;

    public set_location_Dialog(Context context) {
        super(context, R.style.DialogFullScreen);
        setContentView(R.layout.fragment_dialog_led_defult);
        ((TextView) findViewById(R.id.tv_defult)).setText(R.string.dialog_location);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                // Either provider on counts as enabled: GPS off with network on still sends 115.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    parentHandler.sendEmptyMessage(115);
                } else {
                    // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from the dialog's
                    // context even when that context is not an activity.
                    getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                dismiss();
            }
        });
    }

    public static set_location_Dialog newInstance(Handler handler, Context context) {
        set_location_Dialog dialog = new set_location_Dialog(context);
        // Assigned after construction, which is in time because the listeners read parentHandler
        // only when clicked.
        dialog.parentHandler = handler;
        return dialog;
    }
}
