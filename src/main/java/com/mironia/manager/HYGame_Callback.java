package com.mironia.manager;

/**
 * 游戏初始化回调
 */
public interface HYGame_Callback {
	
	/**
	 * 成功回调
	 * @param errorMsg
	 */
	void onSuccess(String errorMsg);
	
	/**
	 * 取消回调
	 */
	void onCannel();
	
	/**
	 * 错误回调
	 * @param errorcode
	 * @param errorMsg
	 */
	void onFaile(int errorcode, String errorMsg);
}
