/*
 * Uses only BaseJsonParse's shared fields; toObject always returns null, so obj stays null.
 */
package com.mironia.net;

import org.json.JSONObject;

public class HY_UserInfoParser extends BaseJsonParse {


	@Override
	public Object toObject(JSONObject jo) {
		try {
			if(jo.has("body")){
				jo.getString("body");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
