/*
 * Callback pair for an HTTP call: success gives a user and a title, failure gives a code string
 * and a title.
 */
package com.mironia.manager;

public interface HYGame_HttpCallback {
	public void onSuccess(HYGame_User result,String title);
	public void onFailed(String code,String title);
}
