/*
 * Removes the float view shared by all instances, using the window manager of the activity this
 * instance was built with.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗管理
 */
public class HYGame_FloatManager {
	/** 显示中的悬浮窗，没有时为 null */
	private static View mFloatView;
	private WindowManager mWindowManager;

	public HYGame_FloatManager(Activity activity) {
		mWindowManager = activity.getWindowManager();
	}

	/**
	 * 从窗口移除显示中的悬浮窗
	 */
	public void removeView() {
		// WindowManager.removeView throws for a view that is not attached, so a detached view is
		// only dropped.
		if (mFloatView != null && mFloatView.isAttachedToWindow()) {
			mWindowManager.removeView(mFloatView);
		}
		mFloatView = null;
	}
}
