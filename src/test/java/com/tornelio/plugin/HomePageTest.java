package com.tornelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.tornelio.dialogs.Dialog_Fragment_setWifi;
import com.tornelio.plugin.dataConfig.Configs;

import org.junit.Test;

import standin.ShadowNativeLibs;

public class HomePageTest extends AppTest {
    private static View home(activity_fragment_main main) {
        return main.findViewById(R.id.FrameLayout1);
    }

    @Test
    public void showsTheCamerasBatteryAndWifiName() {
        device.batteryLevel = 50;
        activity_fragment_main main = connectedMain();
        waitFor("battery", () -> text(home(main), R.id.tv_Battery).equals("50%"));
        assertEquals("Brandex-181060", text(home(main), R.id.tv_wifiTotal));
        assertEquals("R1", Configs.driveMode);
    }
}
