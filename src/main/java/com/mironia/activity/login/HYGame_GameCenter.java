/*
 * Runs a payment in two requests, with orderId as the switch between them. onCreate sends the
 * SDK's stored pay params and user to URL_PAY, and a success opens the returned page. Back, from
 * the button or the key, either cancels or sends the order to URL_CHECKPAY. Every path except the
 * order success closes the screen and makes exactly one call on HYGame_SDK.payCallback.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mironia.manager.HYGame_SDK;
import com.mironia.net.CallBackResult;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付：向 URL_PAY 下单，在网页中打开订单的支付页，离开时向 URL_CHECKPAY 查询支付结果
 */
public class HYGame_GameCenter extends Activity {
	private WebView mWebView;
	/**
	 * Null until URL_PAY answers with success; it decides whether back cancels outright or asks
	 * for the payment result.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(HY_Utils.getLayoutId(this, "hygame_gamecenter_layout"));
		mWebView = findViewById(HY_Utils.getId(this, "u9pay_webview"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		findViewById(HY_Utils.getId(this, "u9pay_pay_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		post(HY_Constants.URL_PAY, HYGame_HttpUtils.getPayInfoRequest(this, HYGame_SDK.mPayParams, HYGame_SDK.mUser));
	}

	@Override
	public void onBackPressed() {
		// No order exists yet, for example when back is pressed while the order request is still
		// running, so back counts as a cancel.
		if (orderId == null) {
			finish();
			HYGame_SDK.payCallback.onPayCancel();
			return;
		}
		Map<String, String> params = HYGame_HttpUtils.getHYHttpRequest(this);
		params.put("order_id", orderId);
		post(HY_Constants.URL_CHECKPAY, params);
	}

	/** 下单成功时打开支付页；查询结果 pay_status 为 1 时支付成功，否则为取消；出错时支付失败 */
	private void post(final String url, Map<String, String> params) {
		new HYGame_HttpUtils().doPost(this, url, params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				finish();
				HYGame_SDK.payCallback.onPayFaile(-1, result.backString);
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				ResponseResultVO rrv = (ResponseResultVO) result.obj;
				try {
					// A null data field is read as an empty object. A null result object throws
					// here and ends as a failure with -1.
					JSONObject data = new JSONObject(rrv.data == null ? "{}" : rrv.data);
					if (rrv.status != 0) {
						finish();
						HYGame_SDK.payCallback.onPayFaile(rrv.status, rrv.message);
					} else if (url.equals(HY_Constants.URL_PAY)) {
						// A success reply without order_id or pay_url throws and falls to the
						// catch below.
						orderId = data.getString("order_id");
						mWebView.loadUrl(data.getString("pay_url"));
					} else {
						finish();
						// optString turns a numeric 1 into "1", so it matches too, while a missing
						// pay_status counts as a cancel.
						if ("1".equals(data.optString("pay_status"))) {
							HYGame_SDK.payCallback.onPaySuccess();
						} else {
							HYGame_SDK.payCallback.onPayCancel();
						}
					}
				} catch (Exception e) {
					finish();
					HYGame_SDK.payCallback.onPayFaile(-1, result.backString);
				}
			}
		}, new HY_UserInfoParser());
	}
}
