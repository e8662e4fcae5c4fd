package com.mironia.net;

/**
 * 网络请求
 */
public interface UrlRequestCallBack {
	/**
	 * 开始请求
	 * @param result
	 */
	public void urlRequestStart(CallBackResult result);
	/**
	 * 请求结束
	 * @param result
	 */
	public void urlRequestEnd(CallBackResult result);
	/**
	 * 请求异常
	 * @param result
	 */
	public void urlRequestException(CallBackResult result);
}
