/*
 * Converts between JSON text and objects using org.json and one shared Gson instance. Each method
 * logs its failure instead of throwing and returns null, or an empty string when serializing.
 */
package com.comm;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
	private static Gson gson = new Gson();
	public static JSONObject ToJSONObject(String json) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException ex) {
            LogHelper.i("Json.ToJSONObject error", ex.getMessage(),ex);
        }
		return jsonObject;
	}

	public static <T> T ToObject(String json, Class<T> classOfT) {
		try {
			return gson.fromJson(json,classOfT);
		} catch (Exception ex) {
			
			LogHelper.i("Json.ToObject error", ex.getMessage(),ex);
			return null;
		}
	}

	public static String ToJSONString(Object obj) {
		try {
			return gson.toJson(obj);
		}
		catch (Exception ex) {
			LogHelper.printStackTrace(ex);
			return "";
		}
	}
	
}
