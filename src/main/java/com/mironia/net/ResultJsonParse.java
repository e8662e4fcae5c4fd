/*
 * Contract for parsers that turn a reply into ResponseResultVO, with toObject as each parser's own
 * hook.
 */
package com.mironia.net;

import org.json.JSONObject;

public interface ResultJsonParse {
	/***
	 * 解析json->ResponseResultVO
	 * @param json 服务器返回的字符串
	 * @return
	 */
	public  ResponseResultVO parseJsonByUrl(String json);
	
	/***
	 * 覆写此方法重新转成对象
	 * @param json 服务器返回的json对象
	 * @return
	 */
	public Object toObject(JSONObject json);
	
	
}
