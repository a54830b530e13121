package com.comm;

import java.security.MessageDigest;

public class Md5Helper {
	public static String getSign(String str){

		try {
			MessageDigest  md = MessageDigest .getInstance("md5");
			byte[] b = str.getBytes("utf-8");
			byte[] digest = md.digest(b);
			String StrDigest = "";
			for (byte bt:digest) {
				// Masking makes the byte unsigned and a leading zero is added below 0x10, so every
				// byte becomes two hex chars and the result is 32 lowercase chars.
				int temp = bt & 0xFF;
				if (temp < 0x10 && temp >= 0x00) {
					StrDigest += "0" + Integer.toHexString(temp);
				} else {
					StrDigest += Integer.toHexString(temp);
				}
			}
			return StrDigest;
		}
		catch (Exception e){
			LogHelper.printStackTrace(e);
			// An empty string signals failure, not a hash.
			return "";
		}
	}
	public static String SignMsg(){
		return  "SIGN_KEY_PLACEHOLDER";
	}
}
