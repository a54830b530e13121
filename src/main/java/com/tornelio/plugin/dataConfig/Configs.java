/*
 * Static holder for the app's shared device and session state. initConfig stores a Context and
 * Handler, then loads saved settings from config.ini in the external cache directory. After that,
 * one of formatDriveInfomation, noJsonObject or decodeMlJsonObject fills driveInfo and wifiConfigs
 * from the connected camera. Each of those also writes driveMode and DriveMac back to the ini
 * file. The same Context and Handler back the lazily created StreamSelf, which is used for battery
 * and brightness calls. The class also holds the shared dialog instances and the
 * runtime-permission checks.
 */
package com.tornelio.plugin.dataConfig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tornelio.dialogs.Dialog_Fragment_Howuser;
import com.tornelio.dialogs.Dialog_Fragment_Howuser2;
import com.tornelio.dialogs.Dialog_Fragment_HowuserX3;
import com.tornelio.dialogs.Dialog_Fragment_Howuser_D3;
import com.tornelio.dialogs.Dialog_Fragment_Howuser_Note3;
import com.tornelio.dialogs.Dialog_Fragment_Howuser_T15;
import com.tornelio.dialogs.Dialog_Fragment_Howuser_T5;
import com.tornelio.dialogs.Dialog_Fragment_lowBattery;
import com.tornelio.libbb.BebirdTubeEx;
import com.tornelio.libbb.NativeLibs;
import com.tornelio.libbb.StreamSelf;
import com.tornelio.plugin.R;
import com.comm.DateTimeHelper;
import com.comm.IniHelper;
import com.comm.JSONHelper;
import com.comm.LogHelper;
import com.comm.MyProcManager;

import java.io.File;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one copy of this state. initConfig must run before
 * any method that uses mContext or sdcard_cache_path.
 */
public class Configs {
    public static Context mContext;
    public static String sdcard_cache_path;
    public static String firmwareNewVersion = "";
    public static String downloadUrl = "";
    public static String firmwareNewSize;
    public static String[] UpdataApkUrl = {
            "http://203.0.113.10:8008/", "http://203.0.113.20:8008/"
    };  // 固件更新服务器路径
    public static String broadcastIP = "255.255.255.255";  // 扫描设备的广播地址
    public static String driveName;
    private static Handler mHandler;
    public static StreamSelf mStreamSelf;
    public static boolean isStyleLight = true;
    /**
     * Call this first: it stores the context and handler that initSystemData and initMStreamSelf
     * rely on, then loads the saved settings.
     */
    public static void initConfig(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        initSystemData();
    }

    public static void initSystemData() {
        // The trailing separator lets callers append "config.ini" directly to form the settings
        // file path.
        sdcard_cache_path = mContext.getExternalCacheDir().getAbsolutePath() + File.separator;
        driveName = IniHelper.getConfig(sdcard_cache_path + "config.ini", "driveName", "setting");
        // On first run no name is saved, so the app name is used. setDriveName then writes it to
        // the ini file, so later launches read it back.
        if (driveName.isEmpty()) {
            driveName = mContext.getResources().getString(R.string.app_name);
            setDriveName(driveName);
        }
        placemenID = IniHelper.getConfig(sdcard_cache_path + "config.ini", "placemenID", "setting");
        placemenName = IniHelper.getConfig(sdcard_cache_path + "config.ini", "placemenName", "setting");
        DriveMac = IniHelper.getConfig(sdcard_cache_path + "config.ini", "DriveMac", "setting");
        driveMode = IniHelper.getConfig(sdcard_cache_path + "config.ini", "driveMode", "setting");
        stopServerSwitch = IniHelper.getConfig(sdcard_cache_path + "config.ini", "stopServerSwitch", "setting");
        String worningData = IniHelper.getConfig(sdcard_cache_path + "config.ini", "worningDay", "setting");
        // If no warning day is saved, today's date in yyyyMMdd form is stored and used. An
        // eight-digit value like that fits in an int, so Integer.parseInt accepts it.
        if (worningData.isEmpty()) {
            worningData = DateTimeHelper.getSysDate("yyyyMMdd");
            Configs.worningData = Integer.parseInt(worningData);
            IniHelper.setConfig(sdcard_cache_path + "config.ini", "worningDay", worningData, "setting");
        } else {
            Configs.worningData = Integer.parseInt(worningData);
        }
        String openData = IniHelper.getConfig(sdcard_cache_path + "config.ini", "worningOpendata", "setting");
        // Without a saved value, worningOpendata keeps its default of 0.
        if (!openData.isEmpty()) {
            setWorningOpendata(Integer.parseInt(openData));
        }
    }
    private static int worningOpendata = 0;// 预警开门条件
    private static int worningData = 0;

    public static int getWorningData() {
        return worningData;
    }

    public static int getWorningOpendata() {
        return worningOpendata;
    }

    public static void setWorningOpendata(int worningOpendata) {
        Configs.worningOpendata = worningOpendata;
    }

    /**
     * Writes to the ini file only; the in-memory stopServerSwitch, returned by getServerStatus,
     * stays unchanged until initSystemData runs again.
     */
    public static void setServerStatus(String status) {
        IniHelper.setConfig(sdcard_cache_path + "config.ini", "stopServerSwitch", status, "setting");
    }

    public final static int REQUEST_CODE_ADDRESS = 100;
    public static String placemenID = "", placemenName = "";
    public static boolean SWITCH_NURSE = false;
    /**
     * Updates the fields and the ini file together, so the values survive a restart through
     * initSystemData.
     */
    public static void setplacemenID(String placemenid, String placemenname) {
        placemenID = placemenid;
        placemenName = placemenname;
        IniHelper.setConfig(sdcard_cache_path + "config.ini", "placemenID", placemenID, "setting");
        IniHelper.setConfig(sdcard_cache_path + "config.ini", "placemenName", placemenName, "setting");
    }

    public static void setDriveName(String name) {
        driveName = name;
        IniHelper.setConfig(sdcard_cache_path + "config.ini", "driveName", driveName, "setting");
    }

    public static String stopServerSwitch = "";

    public static String getServerStatus() {
        return stopServerSwitch;
    }

    public static driveInformation driveInfo = new driveInformation();//通过jason定义机器的驱动信息

    public static int Angle;
    public static wifiInfomation wifiConfigs = new wifiInfomation();

    public static List<String> selectedPhotoList = new ArrayList<>();

    private static String Tag = "Configs";

    public static String DriveMac = "";
    public static String apLists = "";
    public static List<String[]> apListsArray = new ArrayList<>();

    /**
     * json对象格式化
     *
     * @param map
     */
    public static void formatDriveInfomation(Map map) {
        // Only the first non-null value in the map is parsed. Any getString below throws
        // JSONException when its key is missing. The catch then skips every later step, so
        // driveInfo may be only partly filled.
        JSONObject jsonObject = JSONHelper.ToJSONObject(getFirstOrNull(map));
        try {
            driveInfo.setBebirdConnect(true);
            driveInfo.setCompanyName(jsonObject.getString("designed_by"));
            driveInfo.setMAC(jsonObject.getString("macid"));
            driveInfo.setSerialNO(jsonObject.getString("uuid"));
            driveInfo.setDriveNO(jsonObject.getString("model"));
            // driveMode is saved here, before the other fields are read, so it is already stored
            // even if a later key is missing.
            Configs.driveMode = driveInfo.getDriveNO();
            IniHelper.setConfig(sdcard_cache_path + "config.ini", "driveMode", Configs.driveMode, "setting");
            driveInfo.setBrand(jsonObject.getString("brand"));
            driveInfo.setVersionNO("");
            driveInfo.setHardwareSoftwareVersion(jsonObject.getString("firmware"));
            driveInfo.setHardwareVersion(jsonObject.getString("hardware"));
            driveInfo.setSoc(jsonObject.getString("soc"));
            driveInfo.setWifi_mode(jsonObject.getString("wifi_mode"));
            driveInfo.setRandom_num(jsonObject.getString("random_num"));
            driveInfo.setSdkVersion("11.0.0.000");
            driveInfo.setBat_capacity(jsonObject.getString("bat_capacity"));
            // The test is a substring search over the whole JSON text, so any value containing
            // "nickname" also passes it.
            if (jsonObject.toString().contains("nickname")) {
                driveInfo.setNickname(jsonObject.getString("nickname"));
            }
            // A batch number is taken only when "batch_no" appears and the firmware version
            // compares above 2.0.10. The value used is the array's second element (index 1).
            // Otherwise the batch number is "0".
            if (jsonObject.toString().indexOf("batch_no") > 1
                    && MyProcManager.compareAppVersion(driveInfo.getHardwareSoftwareVersion(), "2.0.10") > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("batch_no");
                driveInfo.setBatch_no(jsonArray.get(1).toString());
            } else
                driveInfo.setBatch_no("0");
            // setModeDefault reads the model number, so it must follow setDriveNO.
            setModeDefault();
            IniHelper.setConfig(sdcard_cache_path + "config.ini", "DriveMac", driveInfo.getMAC(), "setting");
            if (jsonObject.toString().contains("show_fname")) {
                if (!jsonObject.getBoolean("show_fname")) {
                    // With brand "X" and random_num "12", the name is "X-12". When show_fname is
                    // true, the nickname or, if that is empty, the model sits between the two
                    // parts.
                    wifiConfigs.setWifiName(driveInfo.getBrand() + "-" + driveInfo.getRandom_num());
                } else {
                    if (driveInfo.getNickname().isEmpty())
                        wifiConfigs.setWifiName(driveInfo.getBrand() + "-" + driveInfo.getDriveNO() + "-" + driveInfo.getRandom_num());
                    else
                        wifiConfigs.setWifiName(driveInfo.getBrand() + "-" + driveInfo.getNickname() + "-" + driveInfo.getRandom_num());
                }
            } else {
                wifiConfigs.setWifiName(driveInfo.getBrand() + "-" + driveInfo.getRandom_num());
            }
            // Called last so it fills the signal and gateway details into the same wifiConfigs
            // that just received its name.
            formatWifiInfomation();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills driveInfo for a device that sent no JSON. The model comes from formatMLmode on the
     * native remote version, and most text fields are set to "null" placeholders.
     */
    public static void noJsonObject() {         //初始化BB驱动基本信息
        long ver = NativeLibs.libBBCmdGetRemoteVersion();
        driveInfo.setBebirdConnect(false);
        driveInfo.setCompanyName("null");
        driveInfo.setMAC("null");
        driveInfo.setSerialNO(formatMLmode(ver));
        driveInfo.setDriveNO(formatMLmode(ver));
        driveMode = driveInfo.getDriveNO();
        IniHelper.setConfig(sdcard_cache_path + "config.ini", "driveMode", driveMode, "setting");
        driveInfo.setBrand("null");
        driveInfo.setVersionNO("");
        driveInfo.setHardwareSoftwareVersion("null");
        driveInfo.setHardwareVersion("null");
        driveInfo.setSsID("unknown ssid");
        driveInfo.setBatch_no("0");
        // A version that maps to "M9/X7" gets an "ASTRO-" WiFi name; every other model, including
        // the empty one, gets "bebird-".
        if (formatMLmode(ver).contains("M9/X7")) {
            wifiConfigs.setWifiName("ASTRO-" + formatMLmode(ver));
        } else {
            wifiConfigs.setWifiName("bebird-" + formatMLmode(ver));
        }
        formatWifiInfomation();

        driveInfo.setSoc("unknown ssid");
        driveInfo.setWifi_mode("MoL");
        driveInfo.setRandom_num("no_num");
        driveInfo.setSdkVersion("ML 2.0.000");
        setModeDefault();
        IniHelper.setConfig(sdcard_cache_path + "config.ini", "DriveMac", driveInfo.getMAC(), "setting");
        driveInfo.setCam_brightness(-1);//ML没有此字段，将亮度置为-1
    }

    /**
     * JSON variant of noJsonObject. Optional keys are detected with a substring search of the raw
     * text; indexOf > 0 works because a JSON object always starts with '{' at index 0. macid, uuid
     * and model are required: a missing one throws and ends parsing at the catch.
     */
    public static void decodeMlJsonObject(String json) {         //初始化BB驱动基本信息
        long ver = NativeLibs.libBBCmdGetRemoteVersion();
        JSONObject jsonObject = JSONHelper.ToJSONObject(json);
        try {
            driveInfo.setBebirdConnect(false);
            if (json.indexOf("designed_by") > 0) {
                driveInfo.setCompanyName(jsonObject.getString("designed_by"));
            }
            driveInfo.setMAC(jsonObject.getString("macid"));
            driveInfo.setSerialNO(jsonObject.getString("uuid"));
            driveInfo.setDriveNO(jsonObject.getString("model"));
            Configs.driveMode = driveInfo.getDriveNO();
            IniHelper.setConfig(sdcard_cache_path + "config.ini", "driveMode", Configs.driveMode, "setting");
            if (json.indexOf("brand") > 0) {
                driveInfo.setBrand(jsonObject.getString("brand"));
            } else
                driveInfo.setBrand("null");
            driveInfo.setVersionNO("");
            if (json.indexOf("firmware") > 0) {
                driveInfo.setHardwareSoftwareVersion(jsonObject.getString("firmware"));
            } else {
                // Without a firmware key the version is the literal "fw_date".
                driveInfo.setHardwareSoftwareVersion("fw_date");
            }
            if (json.indexOf("hardware") > 0) {
                driveInfo.setHardwareVersion(jsonObject.getString("hardware"));
            } else
                driveInfo.setHardwareVersion("null");
            if (json.indexOf("ssid") > 0) {
                driveInfo.setSsID(jsonObject.getString("ssid"));
            } else
                driveInfo.setSsID(jsonObject.getString("brand") + "-" + formatMLmode(ver) + "-" + jsonObject.getString("bat_capacity"));

            Configs.wifiConfigs.setWifiName(driveInfo.getSsID());
            formatWifiInfomation();

            if (json.indexOf("soc") > 0) {
                driveInfo.setSoc(jsonObject.getString("soc"));
            }
            driveInfo.setWifi_mode("MoL");
            driveInfo.setRandom_num("no_num");
            driveInfo.setSdkVersion("ML 2.0.000");

            setModeDefault();
            driveInfo.setBatch_no("0");
            IniHelper.setConfig(sdcard_cache_path + "config.ini", "DriveMac", driveInfo.getMAC(), "setting");
            if (json.indexOf("bat_capacity") > 0) {
                driveInfo.setBat_capacity(jsonObject.getString("bat_capacity"));
            }
            if (json.indexOf("cam_brightness") > 0) {
                driveInfo.setCam_brightness(jsonObject.getInt("cam_brightness"));
            } else
                driveInfo.setCam_brightness(-1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the entries in the map's iteration order and stops at the first non-null value.
     */
    private static String getFirstOrNull(Map<InetAddress, String> map) {
        String s = null;
        for (Map.Entry<InetAddress, String> entry : map.entrySet()) {
            s = entry.getValue();
            if (s != null) {
                break;
            }
        }
        return s.toString();
    }

    /**
     * Fills the strength, RSSI and BSSID of the phone's WiFi connection, and the camera's address:
     * on the camera's own network the camera is the DHCP gateway.
     */
    private static void formatWifiInfomation() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // calculateSignalLevel with 101 levels yields 0 to 100, so the result reads as a
        // percentage, for example "73%".
        wifiConfigs.setWifiStrength(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101) + "%");
        wifiConfigs.setRSSI(wifiInfo.getRssi() + " dBm");
        wifiConfigs.setBSSID(wifiInfo.getBSSID());
        wifiConfigs.setIpAddress(intToIp(wifiManager.getDhcpInfo().gateway));
    }

    /**
     * Reads the lowest byte first, as in Android's DHCP addresses. For example, 0x0100A8C0 gives
     * 192.168.0.1.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) +
                "." + (i >> 24 & 0xFF);
    }

    public static String driveMode = "";
    /**
     * Matches substrings of the decimal version, in order, so longer codes must come before their
     * prefixes. For example, 7281 gives "Mate8" because "728" is tested before "72", and 730 gives
     * "T5". Both "725" and "718" give "R3". A version with no match gives "", not the initial
     * "R3".
     */
    public static String formatMLmode(long ver) {
        String drive = "R3";
        if (String.valueOf(ver).contains("728")) {
            drive = "Mate8";
        } else if(String.valueOf(ver).contains("729")){
            drive = "S7";
        } else if(String.valueOf(ver).contains("723")){
            drive = "S6";
        } else if(String.valueOf(ver).contains("725")){
            drive = "R3";
        } else if(String.valueOf(ver).contains("724")){
            drive = "R1";
        } else if(String.valueOf(ver).contains("722")){
            drive = "R6";
        } else if(String.valueOf(ver).contains("718")){
            drive = "R3";
        } else if(String.valueOf(ver).contains("73")){
            drive = "T5";
        } else if(String.valueOf(ver).contains("72")){
            drive = "A2";
        } else if(String.valueOf(ver).contains("71")){
            drive = "M9/X7";
        } else if(String.valueOf(ver).contains("3083")){
            drive = "B1";
        } else {
            drive = "";
        }
        return drive;
    }

    public  static  boolean lockMoLine = false;
    private static int battVoltage = 0;
    public static int downloadSpeed;
    /**
     * Without a stream it returns 0 and leaves the cached value alone. Otherwise it asks the
     * stream and caches the reading for getBatterys.
     */
    public static int getBattery() {
        if (mStreamSelf == null) {
            return 0;
        }
        battVoltage = mStreamSelf.getBatteryVoltage();
        return battVoltage;
    }

    /**
     * Returns the last reading from getBattery without querying the device; it is 0 before any
     * reading.
     */
    public static int getBatterys() {
        return battVoltage;
    }

    public static boolean isAppExit = false;

    /**
     * 清除mStreamSelf资源
     */
    public static void cancelStreamSelf() {
        mStreamSelf.isRunning = false;
        mStreamSelf = null;
        BebirdTubeEx.clearDrv_info();
        initMStreamSelf();
    }

    /**
     * 初始化mStreamSelf
     */
    public static void initMStreamSelf() {
        if (mStreamSelf == null) {
            mStreamSelf = new StreamSelf(mContext, mHandler);
        }
    }

    /**
     * 根据选取的值实时赋值给亮度条,并新增亮度关闭按钮
     *
     * @param seekLevel
     */
    public static void setCamLed(float seekLevel, boolean isOpenCamLed) {
        if (Configs.driveInfo.isBebirdConnect()) {
            BigDecimal cam_brightness = new BigDecimal(String.valueOf(seekLevel));
            cam_brightness = cam_brightness.multiply(new BigDecimal(100));
            byte camLed;
            if (cam_brightness.byteValue() <= 96)
                camLed = cam_brightness.byteValue();
            else
                camLed = 100;
            mStreamSelf.SetCameraBrightness(camLed);
            if (isOpenCamLed) {
                mStreamSelf.SetCameraBrightness((byte) -1);
            }

        } else if (!Configs.driveInfo.isBebirdConnect()) {
            BigDecimal cam_brightness = new BigDecimal(String.valueOf(seekLevel));
            cam_brightness = cam_brightness.multiply(new BigDecimal(100));
            NativeLibs.libBBCmdSetCameraPwm(cam_brightness.intValue());
        }
    }

    public static int modeDefault = 1;

    /**
     * Mode 1 for models whose number contains "Note3" or "Max", 0 for all others. It is called
     * after driveInfo's model is set.
     */
    private static void setModeDefault() {
        if (driveInfo.getDriveNO().contains("Note3") || driveInfo.getDriveNO().contains("Max")) {
            modeDefault = 1;
        } else
            modeDefault = 0;
    }

    public static String bebirdIP = "";
    public static String udpConnectIp;


    /**
     * These dialog instances are created once, when the class loads, and shared by all callers.
     */
    public static Dialog_Fragment_Howuser2 dialog_fragment_howuser2 = Dialog_Fragment_Howuser2.newInstance();
    public static Dialog_Fragment_Howuser dialog_fragment_howuser = Dialog_Fragment_Howuser.newInstance();
    public static Dialog_Fragment_Howuser_Note3 dialog_fragment_Note3 = Dialog_Fragment_Howuser_Note3.newInstance();
    public static Dialog_Fragment_Howuser_D3 dialog_fragment_D3 = Dialog_Fragment_Howuser_D3.newInstance();
    public static Dialog_Fragment_Howuser_T15 dialog_fragment_t15 = Dialog_Fragment_Howuser_T15.newInstance();
    public static Dialog_Fragment_Howuser_T5 dialog_fragment_t5 = Dialog_Fragment_Howuser_T5.newInstance();
    public static Dialog_Fragment_lowBattery dialog_fragment_lowBattery = Dialog_Fragment_lowBattery.newInstance();
    public static Dialog_Fragment_HowuserX3 dialog_fragment_howuserX3 = Dialog_Fragment_HowuserX3.newInstance();
    public static boolean closeSendPicSwitch;

    public static int lowBattery_dialogShow = 0;

    /**
     * Only checks and logs each granted permission; it requests nothing. The combined message
     * needs storage, audio and location, but not camera.
     */
    public static void checkPermissioin(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recAudio = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
            int recLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            int recCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                LogHelper.printLog("WRITE_EXTERNAL_STORAGE" + "授权成功");
            }
            if (recAudio == PackageManager.PERMISSION_GRANTED) {
                LogHelper.printLog("RECORD_AUDIO" + "授权成功");
            }
            if (recLocation == PackageManager.PERMISSION_GRANTED) {
                LogHelper.printLog("ACCESS_FINE_LOCATION" + "授权成功");
            }
            if (recCamera == PackageManager.PERMISSION_GRANTED) {
                LogHelper.printLog("CAMERA" + "授权成功");
            }
            if (storagePermission == PackageManager.PERMISSION_GRANTED && recAudio == PackageManager.PERMISSION_GRANTED && recLocation == PackageManager.PERMISSION_GRANTED) {
                LogHelper.printLog("授权成功");
            }
        }
    }

    /**
     * Reading the WiFi SSID needs fine location on recent Android versions, so this reports
     * whether that grant is present.
     */
    public static boolean isSsidNamePermission() {
        int recLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        if (recLocation == PackageManager.PERMISSION_GRANTED) {
            LogHelper.printLog("ACCESS_FINE_LOCATION" + "授权成功");
            return true;
        }
        return false;
    }


    /**
     * The result reaches the activity's onRequestPermissionsResult with request code
     * REQUEST_CODE_ADDRESS (100).
     */
    public static void setPremission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ADDRESS);
    }

    /**
     * Below Android M, permissions are granted at install time, so it returns true. Otherwise it
     * returns whether the camera permission is granted.
     */
    public static boolean getPermissionRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int recCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (recCamera == PackageManager.PERMISSION_GRANTED) {
                LogHelper.printLog("WRITE_EXTERNAL_STORAGE" + "授权成功" + " " + "RECORD_AUDIO" + "授权成功" + " " + "CAMERA" + "授权成功");
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isLocked = false;
}
