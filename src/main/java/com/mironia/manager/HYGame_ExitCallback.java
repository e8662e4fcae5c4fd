/*
 * Single no-argument callback that HYGame_SDK.exit stores in a static field.
 */
package com.mironia.manager;

/**
 * 退出回调
 *
 */
public interface HYGame_ExitCallback {
	
	void onExit();
}
