/*
 * Holds one parsed reply; each public field sits beside the constant naming its JSON key, and obj
 * holds what the parser's toObject returned.
 */
package com.mironia.net;

/**
 * http返回结果
 */
public class ResponseResultVO {
	/**
	 * 状态码
	 */
	public static final String STATUS="status";
	public int status;
	/**
	 * 回调信息
	 */
	public static final String MESSAGE="message";
	
	public String message;
	
	/**
	 * 数量字段
	 */
	public static final String COUNT="count";
	public int count;
	/**
	 * 数据
	 */
	public static final String DATA="data";
	
	public String data;
	
	/**
	 * 列表数据
	 */
	public static final String DATALIST="data_list";
	public Object data_list;

	public Object obj;
	
}
