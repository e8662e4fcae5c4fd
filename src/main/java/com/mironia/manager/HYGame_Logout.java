/*
 * Logs a user out on the server. doLogout starts from the common request parameters, adds the user
 * id as "uid", the token as "usecret" and the session id, and posts them to the logout URL. A
 * response with status 0 calls afterSuccess; any other status calls afterFailed. A network
 * exception or a JSON parse failure also calls afterFailed, passing the result's backString.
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
 * 注销
 */
public class HYGame_Logout {
	
	protected static final String TAG = "HY";
	private Activity			mActivity;
	private HYGame_HttpUtils    mHttpUtils;
	
	public HYGame_Logout(Activity mActivity) {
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
	
	public void doLogout(final HYGame_User user, final HYGame_CheckAfter<String> doAfter){
		
		Map<String,String> params = HYGame_HttpUtils.getHYHttpRequest(mActivity);
		
		//用户ID
		params.put("uid", user.getUserId());
		//用户token
		params.put("usecret", user.getToken());
		//session_id
		params.put("session_id", user.getSessionId());
		// Only the key names are logged, not the token or session values.
		HY_Log.d(TAG, "注销:"+params.keySet());
		
		mHttpUtils.doPost(mActivity, HY_Constants.URL_LOGOUT, params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
				HY_Log.d(TAG, "HY_Logout-->urlRequestStart");
			}
			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.d(TAG, "HY_Logout-->urlRequestException");
				doAfter.afterFailed(result.backString,null);
			}
			@Override
			public void urlRequestEnd(CallBackResult result) {
				
				HY_Log.d(TAG, "HY_Logout-->result.obj:"+result.obj);
				
				try {
					// A null obj or a missing "status" key throws here and is reported through the
					// catch with backString.
					JSONObject json = new JSONObject(result.obj.toString());
					switch (json.getInt("status")) {
					case 0:// 成功
						doAfter.afterSuccess("注销成功");
						break;
					default:
						doAfter.afterFailed("注销失败", null);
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
