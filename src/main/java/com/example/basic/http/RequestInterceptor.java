/*
 * OkHttp interceptor that logs each request's method, URL, protocol and body length, then passes
 * the request on. After the response arrives it logs the elapsed time, response length, headers
 * and full body text, and returns the response itself.
 */
package com.example.basic.http;

import androidx.annotation.NonNull;

import com.example.basic.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 功能描述：OkHttp Interceptor，拦截请求和处理请求结果打印信息
 */
@SuppressWarnings("all")
public class RequestInterceptor implements Interceptor {

	private final String tag = RequestInterceptor.class.getSimpleName();

	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
		Request request = chain.request();

		// %22 is removed only from the logged string; the request sent on keeps its original URL.
		String url = request.url().toString().replace("%22", "");

		LogUtils.i(tag, String.format("--> %s  %s", request.method(), url));

		/* 协议信息 */
		// protocol: 请求用的协议*HTTP/1.1, HTTP/1.0等
		Connection connection = chain.connection();
		LogUtils.d(tag, "protocol:" + (connection != null ? (" " + connection.protocol()) : ""));

		RequestBody body = request.body();

		/* 请求实体 */
		if (null != body) LogUtils.d(tag, "contentLength:" + body.contentLength());

		long t1 = System.nanoTime();
		Response response;
		try {
			// Failures are logged, then rethrown so callers still see the original exception.
			response = chain.proceed(request);
		} catch (Exception e) {
			LogUtils.w(tag, "Http Error: " + e);
			throw e;
		}

		/* 请求结束信息 */
		long t2 = System.nanoTime();
		long deltaTime = TimeUnit.NANOSECONDS.toMillis(t2 - t1); // ns转ms
		String resultDesc;

		// contentLength() is -1 when the length is unknown, for example with chunked bodies, and
		// that case is logged as unknown-length.
		ResponseBody responseBody = response.body();

		// 是否有数据
		boolean coutained = !(responseBody == null || responseBody.contentLength() == -1);
		// 数据size
		resultDesc = coutained ? (responseBody.contentLength() + "-byte") : "unknown-length";

		LogUtils.d(tag, String.format(Locale.getDefault(), "Received response in [ %d-ms ] , [ %s ]%n%s", deltaTime, resultDesc, response.headers()));

		BufferedSource source;
		Charset UTF8 = Charset.forName("UTF-8");
		Buffer buffer = null;

		if (responseBody != null) {
			source = responseBody.source();
			// Requesting Long.MAX_VALUE buffers the whole body in memory; reading from a clone at
			// the log step leaves that buffer intact for whoever later reads the response body.
			source.request(Long.MAX_VALUE);
			buffer = source.buffer();
		}

		LogUtils.i(tag, "" + (buffer == null ? "null" : buffer.clone().readString(UTF8)));

		return response;
	}
}
