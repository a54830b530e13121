/*
 * Wraps android.util.Log so that the i, w, e and printStackTrace methods swallow any exception
 * instead of throwing. printStackTrace keeps lastPrintTime to drop traces that follow the previous
 * one too closely, and logTime appends a timestamp to the output of printLog and printLogToFile.
 */
package com.comm;

import android.util.Log;

public class LogHelper {
	private static long lastPrintTime;
	private static boolean logTime=true;
	public static void i(String tag,String value)
	{
		try
		{
			Log.i(tag, value);
		}
		catch(Exception ex)
		{
			
		}
	}
	public static void i(String tag,String value,Exception ex)
	{
		try
		{
			Log.i(tag, value,ex);
		}
		catch(Exception e)
		{
			
		}
	}
	public static void w(String tag,String value)
	{
		try
		{
			Log.w(tag, value);
		}
		catch(Exception ex)
		{
			
		}
	}
	public static void e(String tag,String value)
	{
		try
		{
			Log.e(tag, value);
		}
		catch(Exception ex)
		{
			
		}
	}
	public static void e(String tag,Exception ex)
	{
		try
		{
			String msg=ex!=null?ex.getMessage():null;
			// A null exception or a null message falls back to printing the stack trace.
			if(msg!=null)
			{
				Log.e(tag, msg);
			}
			else
			{
				printStackTrace(ex);
			}
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * 打印日志
	 * @param msg
	 */
	public static void printLog(String msg) {
		Log.i("BdSpeech",logTime?msg+"  ;time="+DateTimeHelper.getSysDate():msg);
	}

	public static void v(String type, String msg) {
		Log.v("BdSpeech", type + ":" + msg);
	}

	public static void printStackTrace(Exception e)
	{
		try
		{
			long nowTime=DateTimeHelper.getSysTime();
			// lastPrintTime starts at 0, so the first trace prints; after that, a trace prints
			// only when more than 1000 units of DateTimeHelper.getSysTime have passed since the
			// last printed one, and skipped traces leave lastPrintTime unchanged.
			if(nowTime-lastPrintTime>1000)
			{
				Log.e("LOG", Log.getStackTraceString(e));
				lastPrintTime=nowTime;
			}

		}
		catch(Exception ex)
		{

		}
	}

	public static void printLogToFile(String msg) {
		try {
			FileHelper.appendFile("/sdcard/Log.txt",(logTime?msg+"\r\ntime="+ DateTimeHelper.getFormat("yyyy-MM-dd HH:mm:ss", null):msg)+"\r\n");
		} catch (Exception ex) {

		}
	}
}
