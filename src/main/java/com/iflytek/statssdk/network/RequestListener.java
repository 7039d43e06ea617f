package com.iflytek.statssdk.network;

/**
 * 请求回调</br>
 */
public interface RequestListener {

	/**
	 * 请求前回调
	 */
	void onPreExecute(HttpRequest request);
	
	/**
	 * 解析原始域名ip之后
	 */
	void onResolved(HttpRequest request);
	
	/**
	 * 写流之前
	 */
	void onBeforeWrite(HttpRequest request);
	
	/**
	 * 接收头部信息
	 * @param request 请求
	 * @param contentType 响应的Content-Type
	 */
	void onHeaders(HttpRequest request, String contentType);
	
	/**
	 * 收到第一个字节
	 */
	void onFirstByte(HttpRequest request);
	
	/**
	 * 请求成功
	 * 
	 * @param request 请求
	 * @param response 请求返回结果
	 */
	void onSuccess(HttpRequest request, byte[] response);

	/**
	 * 请求失败
	 * 
	 * @param request 请求
	 * @param errorCode 错误码
	 * @param errorType 错误类型
	 * @param errorMsg 错误信息
	 */
	void onError(HttpRequest request, int errorCode, int errorType, String errorMsg);

}
