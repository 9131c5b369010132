/*
 * Sends requests through one shared Volley queue built on the application context. Each public
 * method logs the RequestParam when debug is on, wraps it in the matching request type and adds it
 * to the queue. Volley then calls the listeners on the main thread. A JSON reply with msg 2 goes
 * to onReLogin instead of onResult. Any Volley error, including a body that is not JSON, goes to
 * onError.
 */
package com.lantanor.ahd.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lantanor.ahd.request.JsonObjectRequest;
import com.lantanor.ahd.request.MultipartRequest;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.request.RequestParam;

import org.json.JSONObject;

/**
 * 网络请求队列：结果在主线程回调，msg为2表示登录已失效
 */
public class HttpManager {
	private static final String TAG = "HttpManager";

	/**
	 * volatile together with the synchronized getInstance means every thread sees the one fully
	 * built instance.
	 */
	private static volatile HttpManager mManager;

	private RequestQueue mQueue;

	private boolean mDebug;

	private HttpManager(Context context) {
		// Using the application context keeps the queue from holding on to an Activity.
		mQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static synchronized HttpManager getInstance(Context context) {
		if (mManager == null) {
			mManager = new HttpManager(context);
		}
		return mManager;
	}

	public void setDebug(boolean debug) {
		mDebug = debug;
	}

	public void getJsonObjectResponse(final RequestParam param, final RequestCallBack<JSONObject> callBack) {
		log(param);
		mQueue.add(new JsonObjectRequest(param, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A reply without msg reads as -1 and is passed to onResult like any other.
				if (response.optInt("msg", -1) == 2) {
					callBack.onReLogin();
				} else {
					callBack.onResult(response);
				}
			}
		}, errorListener(callBack)));
	}

	public void getMultipartResponse(final RequestParam param, final RequestCallBack<String> callBack) {
		log(param);
		mQueue.add(new MultipartRequest(param, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Multipart replies are raw strings and get no msg check, so they never trigger
				// onReLogin.
				callBack.onResult(response);
			}
		}, errorListener(callBack)));
	}

	private Response.ErrorListener errorListener(final RequestCallBack<?> callBack) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mDebug) {
					Log.w(TAG, "request failed", error);
				}
				callBack.onError();
			}
		};
	}

	private void log(RequestParam param) {
		if (mDebug) {
			// Only the names of the files are logged, not their contents.
			Log.d(TAG, param.getRequestMode() + " " + param.getUrl() + " " + param.getParams() + " " + param.getFiles().keySet());
		}
	}
}
