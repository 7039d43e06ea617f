package com.iflytek.common.lib.http.factory;

import com.iflytek.common.lib.http.request.SimpleHttpGetImpl;
import com.iflytek.common.lib.http.request.HttpSimpleRequestImpl;
import com.iflytek.common.lib.http.request.HttpDownloadTask;
import com.iflytek.common.lib.http.request.SimpleHttpRequestTask;
import com.iflytek.common.lib.http.request.SimpleHttpGetTask;
import com.iflytek.common.lib.http.interfaces.HttpContext;
import com.iflytek.common.lib.http.interfaces.HttpDownload;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.interfaces.SimpleHttpGet;

/**
    * <dl>
    *   <dt><b>Description:</b></dt>
    *       <dd>
    *        此类用来构建所有的新的网络请求框架的工厂类。<br/>
    *       </dd>
    * </dl>
    */
public class HttpRequestFactory{

	/**
		* 构建一个执行与文本内容相关的业务请求
		*
		* @param flag 返回结果判断标志，接口请求与接口返回必须一致是合法请求，其他作为脏数据忽略
		* @param context 请求外部需要拿到的公共参数和回调对象
		* @return 返回 HttpSimpleRequest 接口，外部主要通过this接口进行请求
		*/
	public static HttpSimpleRequest newSimpleRequestInstance(int flag, HttpContext  context){
		return new SimpleHttpRequestTask(flag, context);
	}

	/**
		* 构建一个执行与文本内容相关的业务请求
		* @param taskId 请求任务id，如果需要后续操作或者取消的最好需要这个id号
		* @param flag 返回结果判断标志，接口请求与接口返回必须一致是合法请求，其他作为脏数据忽略
		* @param context 请求外部需要拿到的公共参数和回调对象
		* @return 返回 HttpSimpleRequest 接口，外部主要通过this接口进行请求
		*/
	public static HttpSimpleRequest newSimpleRequestInstance(long taskId, int flag, HttpContext  context){
		return new SimpleHttpRequestTask(taskId, flag, context, true);
	}

	/**
		* 构建一个执行与文本内容相关的业务请求
		* @param taskId 请求任务id，如果需要后续操作或者取消的最好需要这个id号
		* @param flag 返回结果判断标志，接口请求与接口返回必须一致是合法请求，其他作为脏数据忽略
		* @param context 请求外部需要拿到的公共参数和回调对象
		* @param shouldCache 是否需要cache
		* @return 返回 HttpSimpleRequest 接口，外部主要通过this接口进行请求
		*/
	public static HttpSimpleRequest newSimpleRequestInstance(long taskId, int flag, HttpContext  context, boolean shouldCache){
		return new SimpleHttpRequestTask(taskId, flag, context, shouldCache);
	}

	/**
		* 构建一个获取文本内容相关的业务请求
		* @param context 请求相关的公共参数和回调对象
		* @return 返回 SimpleHttpGet 接口，外部主要通过this接口进行请求
		*/
	public static SimpleHttpGet newSimpleGetInstance(HttpContext context){
		return new SimpleHttpGetTask();
	}

	/**
		* 构建一个获取文本内容相关的业务请求
		* @return 返回 SimpleHttpGet 接口，外部主要通过this接口进行请求
		*/
	public static SimpleHttpGet newCommonGetInstance(){
		return new SimpleHttpGetImpl();
	}

	/**
		* 构建一个执行与下载相关的业务请求
		* @return 返回 HttpDownload 接口，外部主要通过this接口进行请求
		*/
	public static HttpDownload newDownloadRequestInstance(int flag, HttpContext context){
		return new HttpDownloadTask(flag, context);
	}

	/**
		* 构建一个执行与下载相关的业务请求
		* @return 返回 HttpDownload 接口，外部主要通过this接口进行请求
		*/
	public static HttpDownload newDownloadRequestInstance(long taskId, int flag, HttpContext context){
		return new HttpDownloadTask(taskId, flag, context);
	}

	/**
		* 构建一个执行与文本内容相关的业务请求
		*
		* @param flag 返回结果判断标志，接口请求与接口返回必须一致是合法请求，其他作为脏数据忽略
		* @param context 请求外部需要拿到的公共参数和回调对象
		* @param shouldCache 是否缓存
		* @return 返回 HttpSimpleRequest 接口，外部主要通过this接口进行请求
		*/
	public static HttpSimpleRequest newSimpleRequestInstance(int flag, HttpContext  context, boolean shouldCache){
		return new SimpleHttpRequestTask(flag, context, shouldCache);
	}

	/**
		* 构建一个执行与文本内容相关的业务请求，默认使用cache
		* @param taskId 请求任务id，如果需要后续操作或者取消的最好需要这个id号
		* @param flag 返回结果判断标志，接口请求与接口返回必须一致是合法请求，其他作为脏数据忽略
		* @param shouldRetry 是否需要重发
		* @param context 请求外部需要拿到的公共参数和回调对象
		* @return 返回 HttpSimpleRequest 接口，外部主要通过this接口进行请求
		*/
	public static HttpSimpleRequest newSimpleRequestInstance(long taskId, int flag, boolean shouldRetry, HttpContext context){
		return new SimpleHttpRequestTask(taskId, flag, context, true, shouldRetry);
	}

	/**
		* 构造一个指定是不是用httpdns发请求的请求工厂
		* @param taskId 请求任务id，如果需要后续操作或者取消的最好需要这个id号
		* @param flag 返回结果判断标志，接口请求与接口返回必须一致是合法请求，其他作为脏数据忽略
		* @param useLocalDns 是否使用本地 dns 进行解析
		* @param context 请求需要的公共参数和回调对象
		* @return 返回 HttpSimpleRequest 接口，外部主要通过此接口进行请求
		*/
	public static HttpSimpleRequest newSimpleHttpDnsRequestInstance(long taskId, int flag, boolean useLocalDns, HttpContext context) {
		return new HttpSimpleRequestImpl(taskId, flag, context, true, useLocalDns);
	}

	/**
		* 构造一个指定是否需要重发的请求工厂
		* @param taskId 请求任务id，如果需要后续操作或者取消的最好需要这个id号
		* @param flag 返回结果判断标志，接口请求与接口返回必须一致是合法请求，其他作为脏数据忽略
		* @param context 请求需要的公共参数和回调对象
		* @param shouldCache 是否需要cache
		* @param shouldRetry 是否需要重发
		* @return 返回 HttpSimpleRequest 接口，外部主要通过此接口进行请求
		*/
	public static HttpSimpleRequest newSimpleRequestInstance(long taskId, int flag, HttpContext context, boolean shouldCache, boolean shouldRetry) {
		return new SimpleHttpRequestTask(taskId, flag, context, shouldCache, shouldRetry);
	}

	/**
		* 构造一个Get请求的生成工厂
		* @param shouldCache 是否缓存
		* @return 返回 SimpleHttpGet 接口，外部通过这个接口访问请求
		*/
	public static SimpleHttpGet newSimpleGetInstance(boolean shouldCache) {
		return  new SimpleHttpGetTask(shouldCache);
	}
	
	/**
	 * 构建一个执行与下载相关的业务请求
	 * 
	 * @param keepAlive
	 *            是否需要使用keep-alive
	 * @return 返回 HttpDownload 接口，外部主要通过this接口进行请求
	 */
	public static HttpDownload newDownloadRequestInstance(int flag,
			HttpContext context, boolean keepAlive) {
		return new HttpDownloadTask(flag, context, keepAlive);
	}
	
	/**
	 * 构建一个执行与下载相关的业务请求
	 * 
	 * @param keepAlive
	 *            是否需要使用keep-alive
	 * @return 返回 HttpDownload 接口，外部主要通过this接口进行请求
	 */
	public static HttpDownload newDownloadRequestInstance(long taskId, int flag,
			HttpContext context, boolean keepAlive) {
		return new HttpDownloadTask(taskId, flag, context, keepAlive);
	}
}
