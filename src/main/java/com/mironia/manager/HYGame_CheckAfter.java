/*
 * Generic callback for a check's outcome: a success value, or an error message with an optional
 * exception.
 */
package com.mironia.manager;

public interface HYGame_CheckAfter<T> {
	//验证成功之后回调
	void afterSuccess(T t);
	//验证失败之后回调
	void afterFailed(String errorMsg,Exception e);
}
