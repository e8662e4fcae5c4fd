package com.mironia.manager;

/**
 * 登陆回调
 */
public interface HYGame_LoginCallBack {
	
	/**
	 * 成功
	 * @param loginUser
	 */
	void onLoginSuccess(HYGame_User loginUser);
	
	/**
	 * 注销
	 */
	void onLogout();
	
	/**
	 * 出错
	 * @param errorCode
	 * @param msg
	 */
	void onLoginFailed(int errorCode,String msg);
}
