/*
 * Checks a logged-in user's session with the server. checkLogin starts from the common request
 * parameters, adds the user id and token, and posts them to the login-check URL. The response JSON
 * is parsed: status 0 calls afterSuccess, and any other status calls afterFailed. A network
 * exception or a parse failure also calls afterFailed, passing the result's backString.
 */
package com.mironia.manager;

import android.app.Activity;

import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import java.util.Map;

import org.json.JSONObject;

/**
 *  登录验证
 */
public class HYGame_CheckReLogin {
	protected static final String TAG = "HY";
	private Activity			mActivity;
	private HYGame_HttpUtils    mHttpUtils;
	
	public HYGame_CheckReLogin(Activity mActivity) {
		super();
		this.mActivity = mActivity;
		mHttpUtils = new HYGame_HttpUtils();
	}
	
	/**
	 * Always returns an empty string.
	 */
	public static String getCheckUrl(){
		String url = "";
		return url;
	}
	
	public void checkLogin(final HYGame_User user, final HYGame_CheckAfter<String> doAfter){
		
		Map<String,String> params = HYGame_HttpUtils.getHYHttpRequest(mActivity);
		
		//用户ID
		params.put("guid", user.getUserId());
		//登录token
		params.put("token", user.getToken());
		
		// Only the key names are logged, not the id or token values.
		HY_Log.d(TAG, "验证登录参数:"+params.keySet());
		
		mHttpUtils.doPost(mActivity, HY_Constants.URL_LOGIN_CHECKLOGIN, params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
				HY_Log.d(TAG, "HY_CheckReLogin-->urlRequestStart");
			}
			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.d(TAG, "HY_CheckReLogin-->urlRequestException");
				doAfter.afterFailed(result.backString,null);
			}
			@Override
			public void urlRequestEnd(CallBackResult result) {
				
				HY_Log.d(TAG, "HY_CheckReLogin-->result.obj:"+result.obj);
				
				try {
					// A null obj or a missing "status" key throws here and is reported through the
					// catch with backString.
					JSONObject json = new JSONObject(result.obj.toString());
					switch (json.getInt("status")) {
					case 0:// 成功
						doAfter.afterSuccess("登录验证成功");
						break;
					default:
						doAfter.afterFailed("登录验证失败", null);
						break;
					}
				} catch (Exception e) {
					doAfter.afterFailed(result.backString, e);
					HY_Log.d(TAG, "Exception-->afterFailed："+result.backString);
				}
			}
		},null);
	}
	
}
