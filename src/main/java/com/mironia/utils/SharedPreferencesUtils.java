/*
 * Reads and writes values in private SharedPreferences files, by default the one named by
 * HY_Constants.SYS_FILE_NAME. Overloads chosen by argument types add a file name or a default
 * value. Every write uses commit, which writes synchronously before returning. String writes skip
 * null or empty values, so cleanValueByKey is the way to blank a key. Writing L_KEY to the default
 * file also sets it as a cookie for URL_HOST.
 */
package com.mironia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * SharedPreferences帮助类
 * 
 */
public class SharedPreferencesUtils {
	/**
	 * 本地文件名
	 */
	public static String fileName = HY_Constants.SYS_FILE_NAME;

	/**
	 * 获取配置信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getValueByKey(Context context, String key) {
		// Returns null for a missing key, whereas getStringByKey returns an empty string.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
				.getString(key, null);
	}
	public static String getStringByKey(Context context, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	public static Long getLongByKey(Context context, String key) {
		// A missing key reads as 0.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
				.getLong(key, 0);
	}

	/**
	 * 获取配置信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getValueByKey(Context context, String filename,
			String key) {
		return context.getSharedPreferences(filename, Context.MODE_PRIVATE)
				.getString(key, null);
	}

	/**
	 * 获取配置信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static Boolean getValueByKey(Context context, String key,
			Boolean defaults) {
		// defaults is unboxed for getBoolean, so it must not be null.
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaults);
	}

	/**
	 * 设置本地配置文件数值
	 * 
	 * @param context
	 * @param key
	 */
	public static void setValueByKey(Context context, String key, Boolean value) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// value must be non-null, as putBoolean takes a primitive.
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取配置信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getValueByKey(Context context, String filename,
			String key, String defaults) {
		SharedPreferences sp = context
				.getSharedPreferences(filename, Context.MODE_PRIVATE);
		return sp.getString(key, defaults);
	}

	/**
	 * 设置本地配置文件数值
	 * 
	 * @param context
	 * @param key
	 */
	public static void setValueByKey(Context context, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			SharedPreferences sp = context
					.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
			if(HY_Constants.L_KEY.equals(key)){
				// URL_HOST is read at call time; the cookie value is "lkey=" followed by the
				// stored value.
				CookieManager.getInstance().setCookie(HY_Constants.URL_HOST,"lkey="+value);
			}
		}
	}

	public static void setValueByKey(Context context, String key, Long value) {
		// A null Long is ignored rather than stored.
		if (value!=null) {
			SharedPreferences sp = context
					.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			sp.edit().putLong(key, value).commit();
		}
	}

	/**
	 * 清除配置文件数值
	 * 
	 * @param context
	 * @param key
	 */
	public static void cleanValueByKey(Context context, String key) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Stores an empty string rather than removing the key, so getValueByKey then returns ""
		// instead of null.
		sp.edit().putString(key, "").commit();
	}

	/**
	 * 设置本地配置文件数值
	 * 
	 * @param context
	 * @param key
	 */
	public static void setValueByKey(Context context, String fileName,
			String key, String value) {
		// This overload, which takes a file name, never sets the cookie, even for L_KEY.
		if (!TextUtils.isEmpty(value)) {
			SharedPreferences sp = context
					.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
		}
	}

	/**
	 * 设置本地配置文件数值
	 * 
	 * @param context
	 * @param key
	 */
	public static void setValueByKey(Context context, String fileName,
			String key, Boolean value) {
		// As with the Boolean write to the default file, value must not be null.
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
}
