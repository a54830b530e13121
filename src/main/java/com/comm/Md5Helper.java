/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex, returning an empty string if
 * hashing fails.
 */
package com.comm;

import java.security.MessageDigest;

public class Md5Helper {
	public static String getSign(String str){

		try {
			MessageDigest  md = MessageDigest .getInstance("md5");
			byte[] b = str.getBytes("utf-8");
			byte[] digest = md.digest(b);
			String strDigest = "";
			for (byte bt:digest) {
				int temp = bt & 0xFF;
				// Bytes below 0x10 get a leading zero so every byte takes two characters, for
				// example 0x0a becomes "0a", which gives a 32-character result.
				if (temp < 0x10) {
					strDigest += "0" + Integer.toHexString(temp);
				} else {
					strDigest += Integer.toHexString(temp);
				}
			}
			return strDigest;
		}
		catch (Exception e){
			LogHelper.printStackTrace(e);
			return "";
		}
	}
	public static String SignMsg(){
		return  "SIGN_KEY_PLACEHOLDER";
	}
}
