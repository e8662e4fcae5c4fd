/*
 * Fills three static fields from the system when getDeviceInfo runs. Until then, and for any value
 * the system refuses, they stay null.
 */
package com.hy.gametools.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mironia.utils.HY_Log;

/**
 * 读取手机号、IMEI 和设备号
 */
public class HY_SimResolve {
	public static String phoneNum;
	public static String imei;
	public static String deviceId;

	public static void getDeviceInfo(Context context) {
		// The Android id is read before the try, so it is kept even when the telephony reads
		// throw.
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			phoneNum = tm.getLine1Number();
			imei = tm.getDeviceId();
		} catch (Exception e) {
			// 无 READ_PHONE_STATE 权限时取不到
			HY_Log.e("设备信息读取失败:" + e.toString());
		}
	}
}
