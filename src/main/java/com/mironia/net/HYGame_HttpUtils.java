/*
 * Sends POST requests through a shared Volley queue, reports them to a UrlRequestCallBack, and
 * builds the parameter maps the SDK sends. doPost stores the callback, the parser and a
 * CallBackResult in instance fields, calls urlRequestStart, then queues the request. The two
 * listener fields read those same fields when the reply arrives, and then call urlRequestEnd or
 * urlRequestException. The static builders all start from getHYHttpRequest's common parameters and
 * add their own keys.
 */
package com.mironia.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.hy.game.reyun.HY_ReYunTrack;
import com.hy.gametools.utils.HY_SimResolve;
import com.hy.gametools.utils.MyJsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mironia.manager.HYGame_AccountInfo;
import com.mironia.manager.HYGame_PayParams;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HYGame_HttpUtils {
	private static final String TAG = "HY";

	private Context mContext;
	/**
	 * Static and created lazily, so one queue serves every instance for the life of the process.
	 */
	private static RequestQueue mQueue;

	private String params;
	private UrlRequestCallBack urlRequestCallBack = null;
	/**
	 * Created in doPost only when a callback exists, which is why both listeners test the callback
	 * first.
	 */
	private CallBackResult result;
	private ResultJsonParse parse;

	/**
	 * 发送post 请求
	 * 
	 * @param url
	 *            地址url
	 * @param params
	 *            key=value
	 * @param callBack
	 *            回调
	 * @param parse
	 *            自定义json解析
	 */
	public void doPost(Context mActivity, String url,
			final Map<String, String> params, UrlRequestCallBack callBack,
			ResultJsonParse parse) {
		mContext = mActivity;
		// An empty URL returns at once, without calling any callback.
		if (TextUtils.isEmpty(url))
			return;
		// These fields hold one request's state, and the listeners read them when the reply
		// arrives, so start a new request on this instance only after the last one has ended.
		this.urlRequestCallBack = callBack;

		this.parse = parse;

		this.params = appendParameter(url, params);
		if (urlRequestCallBack != null) {
			result = new CallBackResult();
			result.tag=0;
			result.url=url;
			result.param=params.toString();
			urlRequestCallBack.urlRequestStart(result);

			HY_Log.d(TAG, "请求url:" + url);
			// 只记录参数名，不记录账号密码等参数值
			HY_Log.d(TAG, "请求数据:" + params.keySet().toString());
		}
		try {
			MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
					Request.Method.POST, url, this.params, listener,
					errorlistener);
			// The queue takes the context of the first caller; contexts passed by later callers
			// are not used for it.
			if (mQueue == null)
				mQueue = Volley.newRequestQueue(mActivity);

			// 将请求添加到请求队列
			mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			// A failure here only calls HY_ToastUtils.show: urlRequestStart has already run, but
			// neither urlRequestEnd nor urlRequestException follows.
			HY_ToastUtils.show(mContext, "网络交互异常doPost");
		}
	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			if (urlRequestCallBack != null) {
				// With a parser, obj gets its ResponseResultVO, which is null when the parser
				// rejects the text; without one, obj gets the raw JSON string.
				if (parse != null) {
					ResponseResultVO rrv = parse
							.parseJsonByUrl(response.toString());
					result.obj = rrv;
				} else {
					result.obj = response.toString();
				}
				result.backString = response.toString();
				HY_Log.d(TAG, "onResponse-->result=" + response.toString());
				HY_Log.d(TAG,
						"onResponse-->result.backString=" + result.backString);
				urlRequestCallBack.urlRequestEnd(result);
			} else {
				HY_ToastUtils.show(mContext, "网络请求回调为空");
			}
		}
	};

	Response.ErrorListener errorlistener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (urlRequestCallBack != null) {
				result.tag = -1;
				// getMessage can be null, which leaves backString null.
				result.backString = error.getMessage();
				HY_Log.e(TAG, "onErrorResponse-->"
						+ result.backString);
				urlRequestCallBack.urlRequestException(result);
			}
		}
	};

	/**
	 * True only when an active network exists and reports itself connected; false when there is
	 * none.
	 */
	static public boolean isNetworkAvaiable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public static Map<String, String> getHYHttpRequest(Context mActivity) {
		// A new map on each call, so callers may add keys without affecting one another.
		Map<String, String> map = new HashMap<String, String>();

		// device and dtuid go in only when non-empty; imei is put even when it is null.
		if (!TextUtils.isEmpty(HY_SimResolve.deviceId)) {
			map.put("device", HY_SimResolve.deviceId);
		}
		map.put("aid", HY_Constants.PLAN_ID);
		map.put("appversion", HY_Utils.getVersionName(mActivity));
		map.put("imei", HY_SimResolve.imei);
		HY_Log.d("imei:"+HY_SimResolve.imei);
		// The channel code, the channel id and the app id each go out under two keys with the same
		// value.
		map.put("channel", HY_Constants.CHANNEL_CODE);
		map.put("channel_id", HY_Constants.CHANNEL_CODE);

		map.put("sub_channel", HY_Constants.CHANNEL_ID);
		map.put("sub_channel_id", HY_Constants.CHANNEL_ID);
		map.put("app", HY_Constants.APPID);
		map.put("app_id", HY_Constants.APPID);

		if (!TextUtils.isEmpty(HY_ReYunTrack.getDeviceId())) {
			map.put("dtuid", HY_ReYunTrack.getDeviceId());
		}
		map.put("sdk_version", HY_Constants.HY_SDK_VERSION_CODE);
		return map;
	}

	/**
	 * 用户注册请求参数拼装
	 * 
	 * @param mActivity
	 * @param mAccountInfoVo
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> getRegisterRequest(Activity mActivity,
			HYGame_AccountInfo mAccountInfoVo) {
		// Account and password go in unchecked, unlike the login request, which skips empty
		// values.
		Map<String, String> map = HYGame_HttpUtils.getHYHttpRequest(mActivity);
		map.put("username", mAccountInfoVo.getAccount());
		map.put("password", mAccountInfoVo.getPassword());
		return map;
	}

	/**
	 * 用户登录请求拼接
	 * 
	 * @param mActivity
	 * @param accountInfo
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> getLoginInfoRequest(Activity mActivity,
			HYGame_AccountInfo accountInfo) {
		Map<String, String> map = HYGame_HttpUtils.getHYHttpRequest(mActivity);

		if (accountInfo != null) {
			if (!TextUtils.isEmpty(accountInfo.getAccount())) {
				map.put("username", accountInfo.getAccount());
			}
			if (!TextUtils.isEmpty(accountInfo.getPassword())) {
				map.put("password", accountInfo.getPassword());
			}
		}

		return map;
	}

	/**
	 * 支付信息请求
	 * 
	 * @param mActivity
	 * @param mPayParams
	 * @param mUserInfoVo
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> getPayInfoRequest(Activity mActivity,
			HYGame_PayParams mPayParams, HYGame_User mUserInfoVo) {
		Map<String, String> map = HYGame_HttpUtils.getHYHttpRequest(mActivity);

		// guid and token are added only for a non-null user; mPayParams itself must be non-null.
		if (mUserInfoVo != null) {
			map.put("guid", mUserInfoVo.getUserId());
			map.put("token", mUserInfoVo.getToken());
		}

		HY_Log.d("channel_code:" + HY_Constants.CHANNEL_CODE);
		map.put("app_order_id", mPayParams.getGameOrderId());
		// 应用订单号
		map.put("amount", mPayParams.getAmount() + "");
		map.put("subject", mPayParams.getProductName());
		map.put("u9uid", mPayParams.getU9Uid());
		// body为空时取产品名称
		if (!TextUtils.isEmpty(mPayParams.getBody())) {
			map.put("body", mPayParams.getBody());
		} else {
			map.put("body", mPayParams.getProductName());
		}
		map.put("AppExt", mPayParams.getAppExtInfo());
		return map;
	}

	/**
	 * 把参数值和参数字段拼接到url中
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	private String appendParameter(String url, Map<String, String> params) {
		// Query parameters already on the URL are kept: a URL ending in ?p=1 with params {a=b}
		// returns "p=1&a=b".
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// Only the encoded query part is returned, not the full URL, and the order of the HashMap
		// keys is not fixed.
		return builder.build().getQuery();
	}

}
