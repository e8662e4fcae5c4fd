/*
 * A Volley request that posts a prebuilt body string and hands the parsed JSON object to its
 * listener, or a ParseError to its error listener.
 */
package com.hy.gametools.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

/**
 * 以表单 key=value 提交，返回 JSON 对象
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {

	public MyJsonObjectRequest(int method, String url, String body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, body, listener, errorListener);
	}

	@Override
	public String getBodyContentType() {
		// Only the header names a form; the body string is sent as given, so the caller must have
		// encoded it already.
		return "application/x-www-form-urlencoded; charset=" + PROTOCOL_CHARSET;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes with the charset named in the response headers and falls back to
			// PROTOCOL_CHARSET when none is given.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Bad text and a top-level array both end here as a ParseError.
			return Response.error(new ParseError(e));
		}
	}
}
