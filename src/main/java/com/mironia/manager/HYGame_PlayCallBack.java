/*
 * Payment outcome callback, stored statically by HYGame_SDK.play and playWeb: success, cancel, or
 * failure with a code and a message.
 */
package com.mironia.manager;

public interface HYGame_PlayCallBack {
	
	public void onPaySuccess();
	public void onPayCancel();
	public void onPayFaile(int errorCode,String msg);
}
