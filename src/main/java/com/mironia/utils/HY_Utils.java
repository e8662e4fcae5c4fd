/*
 * Static helpers shared across the SDK. They look up resource ids by name and type at run time,
 * read settings from the bundled hy_game.json asset, keep values in shared preferences through
 * SharedPreferencesUtils, read a file from external storage, get the app version name and compute
 * an MD5 hex digest. The four config getters are thin wrappers, each picking one key through
 * getHYConfigDecide.
 */
package com.mironia.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 工具类：按名称取资源、hy_game.json 配置、本地存储、MD5
 */
public class HY_Utils {

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getId(context, name, "id");
	}

	/**
	 * getIdentifier returns 0 when the app's package has no resource of that name and type, so a
	 * misspelt name fails later, at the view or layout lookup, rather than here.
	 */
	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getMD5Hex(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits and negative bytes count as unsigned,
				// so -1 prints as "ff" and the 16-byte digest gives 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getData(Context context, String key, String defaults) {
		return SharedPreferencesUtils.getValueByKey(context, HY_Constants.SYS_FILE_NAME, key, defaults);
	}

	public static void storageData(Context context, String key, JSONObject json) {
		SharedPreferencesUtils.setValueByKey(context, key, json.toString());
	}

	/**
	 * 读取 assets 下 hy_game.json 的配置项，文件或配置项不存在时返回 ""
	 */
	public static String getHYConfigDecide(Context context, String key) {
		try {
			// The asset is opened and parsed again on every call. optString gives "" for an absent
			// key and a missing or malformed file ends in the catch, so callers cannot tell these
			// cases apart.
			return new JSONObject(readText(context.getAssets().open(HY_Constants.HY_GAME_CONFIG))).optString(key);
		} catch (Exception e) {
			HY_Log.e("hy_game.json读取失败:" + e.toString());
			return "";
		}
	}

	public static String getHYGameId(Context context) {
		return getHYConfigDecide(context, "HY_GAME_ID");
	}

	public static String getHYChannelCode(Context context) {
		return getHYConfigDecide(context, "HY_CHANNEL_CODE");
	}

	public static String getChannelId(Context context) {
		return getHYConfigDecide(context, "HY_CHANNEL_ID");
	}

	public static String getPlanId(Context context) {
		return getHYConfigDecide(context, "HY_PLAN_ID");
	}

	/**
	 * 读取外部存储根目录下文件的内容，文件不存在时返回 ""
	 */
	public static String getFile(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// When the file is absent this returns "" without opening anything; a present file is read
		// and trimmed of surrounding whitespace.
		return file.exists() ? readText(new FileInputStream(file)).trim() : "";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Fills one buffer sized by available() with a single read, closes the stream, then decodes
	 * the bytes as UTF-8.
	 */
	private static String readText(InputStream is) throws Exception {
		byte[] buffer = new byte[is.available()];
		is.read(buffer);
		is.close();
		return new String(buffer, "utf-8");
	}
}
