/*
 * Turns a JSON response string into a ResponseResultVO. Each shared envelope field is copied only
 * when its key is present and not null. The subclass's toObject then builds the payload from the
 * same JSONObject. Empty input or malformed JSON yields null rather than a partial result.
 */
package com.hy.gametools.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BaseJsonParse
 * @Description: 返回数据的基类
 */
public abstract class BaseJsonParse implements ResultJsonParse {

	@Override
	public ResponseResultVO parseJsonByUrl(String result) {
		// Null is returned both for empty input and on a parse failure, so callers must
		// null-check.
		ResponseResultVO responseResult = null;
		if (TextUtils.isEmpty(result)) {
			return responseResult;
		}
		responseResult = new ResponseResultVO();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Message
			if (!jsonObject.isNull("Message")) {
				responseResult.message = jsonObject.getString("Message");
			}
			// Code
			if (!jsonObject.isNull("Code")) {
				responseResult.responseCode = jsonObject.getString("Code");
			}
			// TransType
			if (!jsonObject.isNull("TransType")) {
				responseResult.transType = jsonObject.getString("TransType");
			}
			// UserId
			if (!jsonObject.isNull("UserId")) {
				responseResult.userId = jsonObject.getString("UserId");
			}
			// OrderId
			if (!jsonObject.isNull("OrderId")) {
				responseResult.orderId = jsonObject.getString("OrderId");
			}
			// Ext
			if (!jsonObject.isNull("Ext")) {
				responseResult.ext = jsonObject.getString("Ext");
			}
			// CreateTime
			if (!jsonObject.isNull("CreateTime")) {
				responseResult.createTime = jsonObject.getString("CreateTime");
			}
			// toObject runs only after the envelope fields are filled, and a JSONException thrown
			// by it also discards the whole result.
			Object object = toObject(jsonObject);
			responseResult.obj = object;
		} catch (JSONException e) {
			e.printStackTrace();
			// Resetting to null drops any fields that were already copied, so callers never see a
			// half-filled result.
			responseResult = null;
		}
		return responseResult;
	}

}
