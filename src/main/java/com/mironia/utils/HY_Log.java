/*
 * Wraps android.util.Log under a default tag. Debug messages pass only while the shared static
 * isDebug flag is true, and errors are always written.
 */
package com.mironia.utils;

import android.util.Log;

/**
 * SDK日志。isDebug 由 hy_game.json 的 isDebugLog 设置，为 false 时只输出错误。
 */
public class HY_Log {
	public static boolean isDebug = false;
	private static final String TAG = "HY";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
