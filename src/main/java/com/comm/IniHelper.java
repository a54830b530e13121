package com.comm;

import android.content.Context;

import com.tornelio.plugin.dataConfig.Configs;

public class IniHelper {
	
	public static String  getConfig(String section, String key,String configFile) {
		// The section argument is ignored; a missing key returns an empty string.
		return Configs.mContext.getSharedPreferences(configFile, Context.MODE_PRIVATE).getString(key, "");
		
	}

	public static boolean setConfig(String section, String key,String value, String configFile) {
		
		// apply writes asynchronously, so true only means the edit was queued.
		Configs.mContext.getSharedPreferences(configFile, Context.MODE_PRIVATE).edit().putString(key, value).apply();
		return true;
	}
}
