package com.tornelio.plugin.dataConfig;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOError;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the extras of the launching Intent statically; bundle stays null until initBundel runs, or
 * when the Intent has no extras, so the getters throw then.
 */
public class driveBundleInfo {
    static Bundle bundle;
    public static Bundle getBundle() {
        return bundle;
    }
    public static void initBundel(Intent intentMsg) {
        bundle = intentMsg.getExtras();
        try{
            System.out.println(bundle.getString("accessId"));
        }catch (IOError | NullPointerException e){
            e.printStackTrace();
        }

    }
    public static String getLifeStringFromBundle(String str){
        return bundle.getString(str);
    }

    public static String[] getLifeStringArrayFromBundle(String str){
        return bundle.getStringArray(str);
    }

    public static boolean getLifeBooleanFromBundle(String str){
        return bundle.getBoolean(str);
    }

    /**
     * fromSystemUi is always stored as false whatever its value; roomList stores the array's
     * contents. An Intent without extras gives an empty map.
     */
    public static Map<String,String> getMapBundel(Intent intentMsg) {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = intentMsg.getExtras();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            if("fromSystemUi".equals(key)) {
                map.put(key, "false");
            }else if("roomList".equals(key)){
                map.put(key, Arrays.toString(bundle.getStringArray(key)));
            }else{
                map.put(key, bundle.getString(key));
            }
        }
        return map;
    }
}
