/*
 * Callbacks for a request's outcome: error, typed result, or re-login.
 */
package com.lantanor.ahd.request;

public interface RequestCallBack<T> {
	public void onError();

	public void onResult(T t);

	public void onReLogin();
}
