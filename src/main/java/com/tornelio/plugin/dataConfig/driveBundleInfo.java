package com.tornelio.plugin.dataConfig;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOError;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the extras of the launching Intent statically; bundle stays null until initBundel runs, so
 * the getters throw before then.
 */
public class driveBundleInfo {
    static Bundle bundle;
    public static Bundle getBundle() {
        return bundle;
    }
    public static void initBundel(Intent intentMsg) {
        bundle = intentMsg.getExtras();
        try{
            // Only IOError is caught, so a null bundle from an Intent without extras throws past
            // this block.
            System.out.println(bundle.getString("accessId"));
        }catch (IOError e){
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
     * default toString, not its contents.
     */
    public static Map<String,String> getMapBundel(Intent intentMsg) {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = intentMsg.getExtras();
        for (String key : bundle.keySet()) {
            if("fromSystemUi".equals(key)) {
                map.put(key, "false");
            }else if("roomList".equals(key)){
                map.put(key,bundle.getStringArray(key).toString());
            }else{
                map.put(key, bundle.getString(key));
            }
        }
        return map;
    }
}
