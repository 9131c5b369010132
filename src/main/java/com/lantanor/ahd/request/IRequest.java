package com.lantanor.ahd.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

/**
 * 网络请求
 */

public abstract class IRequest<T> extends Request<T> {
	/**
	 * 网络请求成功回调
	 */
	protected Response.Listener<T> mResponseListener;

	/**
	 * Request parameters; getRetryPolicy reads the timeout from this type, and a timeout of zero
	 * or less falls back to 60000 ms.
	 */
	protected RequestParam mParam;

	/**
	 * 网络请求
	 * @param method 请求类型
	 * @param url 请求地址
	 * @param errorListener 请求返回失败回调
	 */
	public IRequest(int method, String url, Response.ErrorListener errorListener) {
		// The error listener goes to the Volley base class; the success listener is kept
		// separately in mResponseListener.
		super(method, url, errorListener);
	}

	/**
	 * 超时重试
	 * @param param 请求参数
	 * @return 超时策略
	 */
	protected RetryPolicy getRetryPolicy(RequestParam param) {
		// 设置超时请求时间
		int timeout = param.getTimeout() <= 0 ? 60000 : param.getTimeout();
		// 单次超时时间、 最大重试次数、 退避乘数
		return new DefaultRetryPolicy(timeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	}
}
