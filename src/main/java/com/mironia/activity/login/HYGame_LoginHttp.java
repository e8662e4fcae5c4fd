/*
 * Posts params to a url and reduces the parsed reply to one callback: onFailed with a code and a
 * message, or onSuccess with a user that may be null. Both the login screen and the init request
 * go through it.
 */
package com.mironia.activity.login;

import android.content.Context;
import android.text.TextUtils;

import com.mironia.manager.HYGame_AccountInfo;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录类请求：status 0 为成功，data 中有用户时转成 HYGame_User；
 * accountInfo 不为空时，成功后以 账号:密码 存入 "AccountInfo"
 */
public class HYGame_LoginHttp {

	public void startWork(final Context mActivity, String url, final HYGame_AccountInfo accountInfo,
			Map<String, String> params, final HYGame_HttpCallback callback) {
		new HYGame_HttpUtils().doPost(mActivity, url, params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				callback.onFailed("-1", result.backString);
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				ResponseResultVO rrv = (ResponseResultVO) result.obj;
				// A missing parsed result or any non-zero status is a failure. For example, status
				// 3 gives code "3" with the server's message, and a missing result gives "-1" with
				// backString.
				if (rrv == null || rrv.status != 0) {
					callback.onFailed(rrv == null ? "-1" : rrv.status + "", rrv == null ? result.backString : rrv.message);
					return;
				}
				HYGame_User user = null;
				try {
					// Empty data still counts as a success, with a null user.
					if (!TextUtils.isEmpty(rrv.data)) {
						JSONObject data = new JSONObject(rrv.data);
						user = new HYGame_User(data.optString("guid"), data.optString("token"),
								data.optString("session_id"), data.optString("username"));
					}
					if (accountInfo != null) {
						// The stored object maps account to password, so a second save for the
						// same account replaces the first.
						JSONObject accounts = new JSONObject(HY_Utils.getData(mActivity, "AccountInfo", "{}"));
						accounts.put(accountInfo.getAccount(), accountInfo.getPassword());
						HY_Utils.storageData(mActivity, "AccountInfo", accounts);
					}
				} catch (Exception e) {
					// A parse or storage failure is only logged; onSuccess below still runs,
					// possibly with a null user.
					HY_Log.e("登录信息解析异常:" + e.toString());
				}
				callback.onSuccess(user, rrv.message);
			}
		}, new HY_UserInfoParser());
	}
}
