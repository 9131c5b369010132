/*
 * Sends one blocking form-encoded POST and returns the response body decoded as UTF-8. It returns
 * null on any status other than 200 and on any exception. Keys and values are URL-encoded and
 * joined with & in the map's iteration order, and the finally block disconnects the connection on
 * every path.
 */
package com.lantanor.ahd.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的HTTP请求（在后台线程调用）
 */
public class HttpUtil {

	/**
	 * 以表单方式POST参数
	 *
	 * @return 返回的内容，请求失败时为null
	 */
	public static String postRequest(Map<String, String> params, String url) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// The separator is skipped only while the body is still empty; for example, {a=1,
				// b=2} gives a=1&b=2.
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read may take up to 10000 ms; a timeout throws and ends in the
			// null return.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			// Closing the output stream completes the request body before the status is read.
			out.close();
			// Any status other than 200, including other 2xx codes, gives null without reading the
			// body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			FileUtil.copy(in, result);
			in.close();
			return result.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
