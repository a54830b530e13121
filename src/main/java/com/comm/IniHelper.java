package com.comm;

import com.tornelio.plugin.dataConfig.Configs;

public class IniHelper {
	
	public static String  getConfig(String section, String key,String configFile) {
		// The section argument is ignored; a missing key returns an empty string. Mode 0 is
		// private.
		return Configs.mContext.getSharedPreferences(configFile, 0).getString(key, "");
		
	}

	public static boolean setConfig(String section, String key,String value, String configFile) {
		
		// apply writes asynchronously, so true only means the edit was queued.
		Configs.mContext.getSharedPreferences(configFile, 0).edit().putString(key, value).apply();
		return true;
	}
}
