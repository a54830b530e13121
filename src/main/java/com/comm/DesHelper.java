/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a fixed IV and
 * Base64 text. DesMsg and UnDesMsg build the key the same way, so text from one is read back by
 * the other only with the same key. Both log any exception and return null.
 */
package com.comm;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于java的DES加密帮助类
 */
public class DesHelper
{
	public static String signkey = "PLACEHOLDER_SIGN_KEY";
	private static byte[] iv = { 8, 7, 5, 6, 7, 2, 7, 9 };

	/***
	 * 加密
	 * @param message 要加密的内容
	 * @param signkey 签名key
	 * @return
	 */
	public static String DesMsg(String message, String signkey)
	{
		// A null or empty key falls back to the static signkey field.
		if(signkey == null || signkey.isEmpty())
		{
			signkey = DesHelper.signkey;
		}

		try
		{
			// 设置加密的向量
			IvParameterSpec iv_spec = new IvParameterSpec(iv);
			// 设置加密的key
			SecretKeySpec key = new SecretKeySpec(signkey.substring(0, 8).getBytes(), "DES");
			// 获取加密对象
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			// 设置为加密并初始化向量参数
			cipher.init(Cipher.ENCRYPT_MODE, key, iv_spec);

			// 进行加密
			byte[] des_msg = cipher.doFinal(message.getBytes());

			// 对加密之后的数据进行base64的转码
			return Base64.encodeToString(des_msg, Base64.DEFAULT);
		}
		catch(Exception e)
		{
			LogHelper.printStackTrace(e);
			return null;
		}
	}

	/***
	 * 解密
	 * @param des_message
	 * @param signkey
	 * @return
	 */
	public static String UnDesMsg(String des_message, String signkey)
	{
		if(signkey == null || signkey.isEmpty())
		{
			signkey = DesHelper.signkey;
		}

		// 将加密之后的数据base64解码
		try
		{
			byte[] string_msg = Base64.decode(des_message, Base64.DEFAULT);

			// 设置向量参数

			IvParameterSpec iv_spec = new IvParameterSpec(iv);

			// 生成加密用的key
			SecretKeySpec key = new SecretKeySpec(signkey.substring(0, 8).getBytes(), "DES");

			// 获取加密对象
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			// 设置为解密模式并初始化向量参数

			cipher.init(Cipher.DECRYPT_MODE, key, iv_spec);

			// 进行解密.
			byte[] msg = cipher.doFinal(string_msg);

			// Bytes are turned into text with the platform default charset, matching getBytes in
			// DesMsg.
			return new String(msg);

		}
		catch(Exception e)
		{
			LogHelper.printStackTrace(e);
			return null;
		}

	}

}
