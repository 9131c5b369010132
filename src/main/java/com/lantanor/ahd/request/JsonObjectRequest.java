/*
 * A Volley request that turns a RequestParam into a GET or a POST and parses the reply body as one
 * JSONObject. For GET, urlOf appends the params as encoded query parameters. getParams also
 * returns them, but Volley writes getParams into a body only for POST-style methods. Caching is
 * off, and the retry policy is built from the param.
 */
package com.lantanor.ahd.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.util.Map;

/**
 * 返回JSONObject的网络请求，GET参数拼在地址上，POST参数以表单提交
 */
public class JsonObjectRequest extends IRequest<JSONObject> {

	public JsonObjectRequest(RequestParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Any mode other than GET is sent as POST.
		super(param.getRequestMode() == RequestMode.GET ? Method.GET : Method.POST, urlOf(param), errorListener);
		mParam = param;
		mResponseListener = listener;
		setRetryPolicy(getRetryPolicy(param));
		setShouldCache(false);
	}

	private static String urlOf(RequestParam param) {
		if (param.getRequestMode() != RequestMode.GET) {
			return param.getUrl();
		}
		// Params page=1 and size=10, in insertion order, are appended as ?page=1&size=10 after the
		// base address, with values URL-encoded.
		Uri.Builder builder = Uri.parse(param.getUrl()).buildUpon();
		for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().toString();
	}

	@Override
	protected Map<String, String> getParams() {
		return mParam.getParams();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, with UTF-8 when the header gives
			// none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// A body that is not a JSON object becomes a ParseError, which reaches the error
			// listener and then onError.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mResponseListener.onResponse(response);
	}
}
