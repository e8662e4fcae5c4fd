/*
 * Two static calls with no state behind them: init ignores its context, and getDeviceId returns
 * null on every call.
 */
package com.hy.game.reyun;

import android.content.Context;

/**
 * Stand-in for the tracking service's client: that service is not rebuilt here. init records
 * nothing, and getDeviceId gives null, the value of a device the service has not assigned an id,
 * so no "dtuid" is sent.
 */
public class HY_ReYunTrack {
	public static void init(Context context) {
	}

	public static String getDeviceId() {
		return null;
	}
}
