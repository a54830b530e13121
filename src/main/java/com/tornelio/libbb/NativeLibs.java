/*
 * Loads the BBCameraLibs native library and exposes its functions in two kinds. A few private
 * calls work on a native camera handle that each instance creates in its constructor and keeps in
 * mNativePtr. Synchronized instance wrappers start and stop preview, fetch frames and read the
 * frame angle through that handle. Many public static calls take no handle and can be used without
 * any instance: device commands, plus AVI recording and playback.
 */
package com.tornelio.libbb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NativeLibs {
	private String TAG = NativeLibs.class.getSimpleName();

	public static final short FORMAT_VIDEO_MJPEG = 1;
	static {
		// Runs once, when the class is first initialized, so the library is linked before any
		// native method below can run.
		System.loadLibrary("BBCameraLibs");
	}

	/**
	 * These private calls take the pointer returned by libBBCreateCamera; callers reach them only
	 * through the synchronized instance methods.
	 */
	private static native long libBBCreateCamera();
	private static native void libBBDestroyCamera(long pCameraBase);
	private static native int libBBGetVideoFormat(long pCameraBase);

	private static native boolean libBBStartPreview(long pCameraBase);
	private static native void libBBStopPreview(long pCameraBase);

	private static native byte[] libBBGetFrameBuffer(long pCameraBase);
	private static native float libBBGetFrameDegree(long pCameraBase);

	//static
	public static native int libBBCmdSetTweezerStatus(int status);
	public static native int libBBCmdSetAging(int power_type);
	public static native int libBBCmdGetAging();
	public static native int libBBCmdSetCameraPwm(int data);
	public static native int libBBCmdGetCameraPwm();
	public static native int libBBCmdGetRemoteKey();
	public static native int libBBCmdGetRemoteBattery();
	public static native int libBBCmdClearApParams();
	public static native int libBBCmdSetApParams(int type, String wifiName, String wifiPwd);
	public static native int libBBCmdGetUTLevel();
	public static native int libBBCmdSetUTLevel(int level);
	public static native int[] libBBCmdGetRemoteBattery2();
	public static native ToothCleanLed libBBCmdGetToothCleanLed();
	public static native int libBBCmdSetToothCleanLed(int type, int param1, int param2, int param3);
	public static native int libBBCmdSetDevicePowerOff();				//shutdown
	public static native long libBBCmdGetRemoteVersion();
	public static native byte[] libBBCmdGetBoardInfo();					//json
	public static native byte[] libBBCmdSendGetSSIDList(int offset, int limit);
	public static native String libBBCmdSendGetWiFiState();
	public static native int libBBCmdSetBoardInfo(byte[] info, int iSize);
	public static native int libBBCmdSendUpdateFirmware(int iSize, int nFileType, String FileName);
	public static native String libBBGetVersion();
	public static native void libBBSetDeviceIpAddress( String ip);


	//static
	public static native void libBBAVIRecSetAudioParams(int samplesPerSecond, int bitsPerSample, int channels);
	public static native void libBBAVIRecSetParams(int width, int height, int bitsPerPixel);
	public static native boolean libBBAVIRecStart(String lpszFileName);
	public static native void libBBAVIRecStop();
	public static native void libBBAVIRecAddData(byte[] lpdata, int size);
	public static native void libBBAVIRecAddWav(byte[] lpdata, int size);
	public static native int libBBAVIRecGetTimestamp();

	public static native boolean libBBAVIOpen(String lpszFileName);
	public static native void libBBAVIClose();
	public static native int libBBAVIGetTotalFrame();
	public static native double libBBAVIGetTotalTime();
	public static native byte[] libBBAVIGetFrameAtTime(double time);
	public static native byte[] libBBAVIGetFrameAtIndex(int idx);
	public static native byte[] libBBAVIGetVoiceAtTime(double time);

	/**
	 * Zero means there is no camera. The constructor sets it, destroyCamera clears it, and the
	 * frame getters check it before use.
	 */
	private long mNativePtr = 0;

	public  NativeLibs() {
		mNativePtr = libBBCreateCamera();
	}

	/**
	 * The handle's methods are synchronized, so destroy waits for a frame call on another thread
	 * to return. Zeroing the handle after destroy makes the frame getters return null or 0
	 * instead of passing a stale pointer to native code.
	 */
	public synchronized void destroyCamera(){
		libBBDestroyCamera( mNativePtr );
		mNativePtr = 0;
	}

	/**
	 * Unlike the frame getters, this passes the handle without checking it, so call it only
	 * between construction and destroyCamera; stopPreview has the same rule.
	 */
	public synchronized boolean startPreview() {
		return libBBStartPreview(mNativePtr);
	}


	public synchronized void stopPreview() {
		libBBStopPreview(mNativePtr);
	}

	/**
	 * Returns null if there is no handle, if the native call gives no buffer, or if BitmapFactory
	 * cannot decode the bytes.
	 */
	public synchronized Bitmap getOneFrameBuffer() {
		Bitmap bp = null;
		if (mNativePtr != 0) {
			byte[] buffer = libBBGetFrameBuffer(mNativePtr);
			if(buffer!=null)
				bp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		}
		return bp;
	}

	/**
	 * Returns the raw bytes undecoded. StreamSelf uses them both to build the Bitmap and to pass
	 * the original JPEG to the AVI recorder without re-encoding.
	 */
	public synchronized byte[] getOneFrameBufferMl() {
		if (mNativePtr != 0) {
			return libBBGetFrameBuffer(mNativePtr);
		} else {
			return null;
		}
	}

	/**
	 * With no handle this returns 0. StreamSelf reads the value as radians and treats 0 or less as
	 * "no angle".
	 */
	public synchronized float getFrameDegree() {
		if (mNativePtr != 0) {
			return libBBGetFrameDegree(mNativePtr);
		} else{
			return 0;
		}
	}

}
