/*
 * Reads the platform's status_bar_height dimension in pixels by looking the resource up by name,
 * and gives 0 when the id is not found.
 */
package com.mironia.activity.floats;

import android.content.Context;

/**
 * 悬浮窗
 */
public class HYGame_FloatView {

	/**
	 * 状态栏高度，取不到时为 0
	 */
	public static int getStatusHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}
}
