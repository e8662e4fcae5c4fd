/*
 * Fills the shared status, message, count and data fields of a ResponseResultVO, and hands the
 * parsed object to the subclass's toObject for obj.
 */
package com.mironia.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json串解析器
 */
public abstract class BaseJsonParse implements ResultJsonParse {

	@Override
	public ResponseResultVO parseJsonByUrl(String json) {
		ResponseResultVO result = null;
		// Null or empty input yields null.
		if (TextUtils.isEmpty(json))
			return result;
		result = new ResponseResultVO();
		try {
			JSONObject jo = new JSONObject(json);
			// Keys that are absent or JSON null keep 0 or null; malformed text, or a status that
			// is not numeric, makes the whole result null.
			if (!jo.isNull(ResponseResultVO.STATUS)) {
				result.status = jo.getInt(ResponseResultVO.STATUS);
			}
			if (!jo.isNull(ResponseResultVO.MESSAGE)) {
				result.message = jo.getString(ResponseResultVO.MESSAGE);
			}

			if (!jo.isNull(ResponseResultVO.COUNT)) {
				result.count = jo.getInt(ResponseResultVO.COUNT);
			}
			if (!jo.isNull(ResponseResultVO.DATA)) {
				result.data = jo.getString(ResponseResultVO.DATA);
			}
			result.obj = toObject(jo);

		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
