package com.iflytek.common.lib.http.interfaces;

import com.iflytek.common.lib.http.listener.OnHttpRequestListener;

import java.util.Map;

/**
 * 仅处理http短连接的http请求抽象类
 *
 */

public abstract interface HttpSimpleRequest extends HttpRequest
{
	/**
	 * 执行一个get请求
	 * @param url
	 */
	public abstract void get(String url);
	
	/**
	 * 执行一个post请求
	 * @param url
	 * @param params
	 */
	public abstract void post(String url, byte[] params);
	
	/**
	 * 执行一个post请求
	 * @param url
	 * @param params
	 */
	public abstract void post(String url, DataReader params);
	
	/**
	 * Takes every header as one map from header name to value. This interface has no call that
	 * adds a single header.
	 */
	public abstract void setHeader(Map<String, String> header);
	/**
	 * 设置线程中的请求访问的连接
	 * @param flag
	 */
	public void setSubSection(boolean flag, String connect);
	
	/**
	 * 设置数据返回类型
	 * @param contentType
	 */
	public void setContentType(String contentType);

	/**
	 * 注册网络请求回调接口
	 * @param listener
	 */
    public void setOnHttpRequestListener(OnHttpRequestListener listener);
}
