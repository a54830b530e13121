/*
 * Keeps one static JSON object shared by all callers, replaced by setMobileJsonObject, and reads
 * string values from it by key; a lookup that throws JSONException prints the stack trace and
 * returns an empty string.
 */
package com.tornelio.plugin.dataConfig;

import com.comm.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机信息
 *
 */
public class mobileInfortiom {
	private static JSONObject jsonObject = new JSONObject();

	public static String mobileInfor;

	public static void setMobileJsonObject(String content) {
		jsonObject = JSONHelper.ToJSONObject(content);
	}
	
	/**
	 * 根据键名 取 jsonObject.对应的值
	 */
	public static String getMobileFromName(String name) {
		String result = "";
		try {
			result = jsonObject.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
