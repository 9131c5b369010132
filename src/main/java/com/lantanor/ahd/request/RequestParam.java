/*
 * A fluent builder for one request: setters return this so calls chain, and HttpManager and the
 * request classes read the values through the getters. Params and files live in LinkedHashMaps, so
 * they are sent in insertion order. A repeated key keeps its first position but takes its last
 * value.
 */
package com.lantanor.ahd.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：地址、请求方式、表单参数和上传文件
 */
public class RequestParam {
	private String url;
	/**
	 * Requests are POST unless setRequestMode says otherwise.
	 */
	private RequestMode requestMode = RequestMode.POST;
	private int timeout;
	private Map<String, String> params = new LinkedHashMap<>();
	private Map<String, File> files = new LinkedHashMap<>();

	public RequestParam setUrl(String url) {
		this.url = url;
		return this;
	}

	public RequestParam setRequestMode(RequestMode requestMode) {
		this.requestMode = requestMode;
		return this;
	}

	/**
	 * A null value (no session or channel yet) is left out of the request.
	 */
	public RequestParam addParam(String key, Object value) {
		if (value != null) {
			// Values are stored as text, so 5 becomes "5" and true becomes "true".
			params.put(key, String.valueOf(value));
		}
		return this;
	}

	public RequestParam addFile(File file, String name) {
		// Keyed by form field name, so adding a second file under the same name replaces the
		// first.
		files.put(name, file);
		return this;
	}

	public String getUrl() {
		return url;
	}

	public RequestMode getRequestMode() {
		return requestMode;
	}

	public int getTimeout() {
		return timeout;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, File> getFiles() {
		return files;
	}
}
