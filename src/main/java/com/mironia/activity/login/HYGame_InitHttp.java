/*
 * Runs the init request through HYGame_LoginHttp with the base request params and no account, so
 * nothing is stored, and a success carries a user only when the reply has data.
 */
package com.mironia.activity.login;

import android.content.Context;

import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.net.HYGame_HttpUtils;

/**
 * 初始化请求
 */
public class HYGame_InitHttp {

	public void startWork(Context mContext, String url, HYGame_HttpCallback callback) {
		new HYGame_LoginHttp().startWork(mContext, url, null, HYGame_HttpUtils.getHYHttpRequest(mContext), callback);
	}
}
