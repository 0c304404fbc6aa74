package com.example.basic.http;

/**
 * 请求常量
 */
public class HttpConst {

	/**
	 * 请求成功
	 */
	public static final int CODE_SUCCEED = 9914;

	/**
	 * 上传文件成功
	 */
	public static final int CODE_UPLOAD_fILE_SUCCEED = 0;

	/**
	 * 请求失败
	 */
	public static final int CODE_FAILED = 9400;

	/**
	 * session失效
	 */
	public static final int CODE_SESSION_INVALID = 9402;

}
