/*
 * Carries one request's URL, parameters, tag and raw reply to UrlRequestCallBack.
 */
package com.mironia.net;

public class CallBackResult {
	/**
	 * 回调标示。0=开始；-1=错误
	 */
	public int tag;

	// 回调地址
	public String url;
	public String param;
	public Object obj;
	// 接口原始返回值
	public String backString;
}
