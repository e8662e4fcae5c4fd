package com.mironia.manager;

/**
 * Shared return codes for SDK operations; ISDEALING marks a request still in progress.
 */
public class HYGame_SdkResult {
	/** 公共接口返回码 */
	public static final int SUCCESS = 0; // 操作成功
	public static final int FAIL = 1; // 操作失败
	public static final int CANCEL = 2; // 取消
	
	public static final int ISDEALING = 3; // 正在处理中
}
