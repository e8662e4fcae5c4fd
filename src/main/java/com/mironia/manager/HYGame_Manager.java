package com.mironia.manager;

import android.app.Activity;

/**
 * Entry points the game calls. HYGame_SDK implements them and keeps every activity and callback in
 * static fields.
 */
public interface HYGame_Manager {
	
	/**
	 * 初始化SDK
	 * @param activity
	 * @param isLandscape 界面方向
	 * @param callback
	 */
	void init(final Activity activity, Boolean isLandscape, final HYGame_Callback callback);
	/**
	 * 登陆
	 * @param activity
	 * @param loginCallBack 
	 */
	void login(Activity activity, HYGame_LoginCallBack loginCallBack);
	/**
	 * 注销
	 * @param activity
	 */
	void logout(Activity activity);
	/**
	 * 支付
	 * @param activity
	 * @param payParams
	 * @param payCallback 
	 */
	void play(Activity activity, HYGame_PayParams payParams, HYGame_PlayCallBack payCallback);
	/**
	 * 退出
	 * @param activity
	 * @param exitCallback
	 */
	void exit(Activity activity, HYGame_ExitCallback exitCallback);
	/**
	 * 支付WebView版
	 * @param activity
	 * @param payParams
	 * @param payCallback
	 */
	public void playWeb(Activity activity, HYGame_PayParams payParams, HYGame_PlayCallBack payCallback);
}
