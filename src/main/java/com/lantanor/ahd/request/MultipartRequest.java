/*
 * A Volley POST that uploads RequestParam's form params and files in a multipart/form-data body
 * and returns the reply as a string. getBody writes each param as a part, then each file as an
 * octet-stream part, then the closing boundary. getBodyContentType announces the same boundary.
 * The whole body, files included, is built in memory as one byte array.
 */
package com.lantanor.ahd.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lantanor.ahd.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传请求：参数和文件以multipart/form-data提交，返回字符串
 */
public class MultipartRequest extends IRequest<String> {
	/**
	 * Random for each request object, so each upload carries its own boundary.
	 */
	private final String boundary = UUID.randomUUID().toString();

	public MultipartRequest(RequestParam param, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// a multipart body can only travel in a POST
		super(Method.POST, param.getUrl(), errorListener);
		mParam = param;
		mResponseListener = listener;
		setRetryPolicy(getRetryPolicy(param));
		setShouldCache(false);
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> entry : mParam.getParams().entrySet()) {
				// For key uid with value 7, the part is --boundary, a Content-Disposition line
				// with name="uid", a blank line, 7, and a CRLF.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> entry : mParam.getFiles().entrySet()) {
				File file = entry.getValue();
				// The map key is the form field name, and the file's own name becomes the
				// filename.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// The stream is closed in finally even if copying fails part way.
				InputStream in = new FileInputStream(file);
				try {
					FileUtil.copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The boundary followed by "--" marks the end of the body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// getBody may only throw AuthFailureError, so an unreadable or missing file is
			// reported that way and ends in the error listener.
			throw new AuthFailureError("file not readable", e);
		}
		return out.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String data;
		try {
			data = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (IOException e) {
			// Reached when the header names a charset Java does not support; the platform default
			// charset is used instead.
			data = new String(response.data);
		}
		// Any body Volley delivers counts as success; no content check is made here.
		return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mResponseListener.onResponse(response);
	}
}
