/*
 * Builds Retrofit service proxies. Every createApi overload funnels into the six-argument version,
 * which constructs an OkHttpClient with one logging interceptor and timeouts in seconds. It then
 * builds a Retrofit instance with scalar and Gson converters and an RxJava2 call adapter.
 * Overloads without a base URL use Config.getURL(), and overloads without timeouts use 60 seconds.
 * The bild* helpers create request bodies for file and text content.
 */
package com.example.basic.http;

import android.text.TextUtils;

import com.example.basic.base.Config;
import com.example.basic.utils.LogUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 功能描述：初始化Retrofit
 */
public class RetrofitUtil {
	public static final int DEFAULT_CONN_TIMEOUT = 60;
	public static final int DEFAULT_READ_TIMEOUT = 60;
	public static final int DEFAULT_WRITE_TIMEOUT = 60;

	public static <T> T createApi(Class<T> cls) {
		return createApi(cls, Config.getURL());
	}

	public static <T> T createApi(Class<T> cls, int connTimeout, int readTimeout, int writeTimeout) {
		return createApi(cls, Config.getURL(), connTimeout, readTimeout, writeTimeout, -1);
	}

	public static <T> T createApi(Class<T> cls, String baseUrl, int addLog) {
		return createApi(cls, baseUrl, DEFAULT_CONN_TIMEOUT, DEFAULT_READ_TIMEOUT, DEFAULT_WRITE_TIMEOUT, addLog);
	}

	public static <T> T createApi(Class<T> cls, String baseUrl) {
		return createApi(cls, baseUrl, DEFAULT_CONN_TIMEOUT, DEFAULT_READ_TIMEOUT, DEFAULT_WRITE_TIMEOUT, -1);
	}

	/**
	 * Each call builds a new OkHttpClient and Retrofit instance, so nothing is shared between the
	 * returned proxies.
	 */
	public static <T> T createApi(Class<T> cls, String baseUrl, int connTimeout, int readTimeout, int writeTimeout, int addLog) {
		OkHttpClient okHttpClient;

		RequestInterceptor interceptor = new RequestInterceptor();

		// -1 使用HttpLoggingInterceptor，其他值使用RequestInterceptor
		if (addLog != -1)
			okHttpClient = new OkHttpClient.Builder()
					.addInterceptor(interceptor)
					.connectTimeout(connTimeout, TimeUnit.SECONDS)
					.readTimeout(readTimeout, TimeUnit.SECONDS)
					.writeTimeout(writeTimeout, TimeUnit.SECONDS)
					.build();
		else
			okHttpClient = new OkHttpClient.Builder().addInterceptor(getHttpLoggingInterceptor())
					.connectTimeout(connTimeout, TimeUnit.SECONDS)
					.readTimeout(readTimeout, TimeUnit.SECONDS)
					.writeTimeout(writeTimeout, TimeUnit.SECONDS)
					.build();

		// Converter order matters: Retrofit asks ScalarsConverterFactory first, so String and
		// primitive types are handled as plain text, and everything else falls through to Gson.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.client(okHttpClient)
				.build();

		return retrofit.create(cls);
	}

	public static final String MEDIA_TYPE_OTCET_STREAM = "application/otcet-stream";
	public static final String MEDIA_TYPE_FORM_DATA = "multipart/form-data";
	public static final String MEDIA_TYPE_TEXT = "text/plain";

	/**
	 * 带文件
	 */
	public static RequestBody bildFileRequestBody(File file) {
		// Uses the file's bytes as the body, labeled with the MEDIA_TYPE_OTCET_STREAM type string.
		return RequestBody.create(MediaType.parse(MEDIA_TYPE_OTCET_STREAM), file);
	}

	/**
	 * 仅传文本
	 */
	public static RequestBody bildTextRequestBody(String text) {
		// Wraps the string as a body typed with MEDIA_TYPE_FORM_DATA.
		return RequestBody.create(MediaType.parse(MEDIA_TYPE_FORM_DATA), text);
	}

	private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
		// Each log line is URL-decoded before printing, so encoded values read as text. A line
		// that fails to decode, such as one with a stray %, prints its stack trace and is then
		// logged raw.
		HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor((String message) -> {
			try {
				if (!TextUtils.isEmpty(message)) {
					message = URLDecoder.decode(message, "utf-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (message != null)
				LogUtils.i("HttpLog", message);
		});

		// BODY level logs request and response lines, headers and bodies.
		httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		return httpLoggingInterceptor;
	}

}
