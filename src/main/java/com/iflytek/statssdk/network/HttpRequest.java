/*
 * Holds the state of one POST: the original and redirect URLs, the IPs they resolved to, the body,
 * the listener, a first-byte flag and monitoring fields. send stores url and body and hands a
 * PostTask to AsyncExecutor. BasicNetwork then reads and updates the redirect and IP fields during
 * the request. ResponseDeliveryRunnable later calls deliverResponse or deliverError, which forward
 * to the listener.
 */
package com.iflytek.statssdk.network;

import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.statssdk.core.traffic.NetworkStats;
import com.iflytek.statssdk.core.traffic.NetworkStatsProvider;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

/**
 * POST请求</br>
 * 
 */
public final class HttpRequest extends Request {

	/**
	 * 请求tag
	 */
	private String tag;

	/**
	 * 请求内容
	 */
	private byte[] body;

	/**
	 * 原请求地址
	 */
	private String url;

	/**
	 * 重定向地址
	 */
	private String redirectUrl;
	
	/**
	 * 原始域名解析到的ip
	 */
	private String originalIp;
	
	/**
	 * 重定向域名解析到的ip
	 */
	private String redirectIp;
	
	/**
	 * 请求监听器
	 */
	private RequestListener listener;

	/**
	 * 是否已收到第一个字节
	 */
	private boolean started;
	
	/**
	 * key，用来标识该请求
	 */
	private String key;
	
	/**
	 * 标签
	 */
	private String label;
	
	/**
	 * 接口监测日志
	 */
	private InterfaceMonitorLog monitorLog;
	
	/**
	 * Package visible so PostTask can add upload and download byte counts; taken from
	 * NetworkStatsProvider at construction.
	 */
	NetworkStats statsRecorder;

	/**
	 * 对应一次请求
	 * 
	 * @param tag 标签
	 * @param key 请求标识
	 * @param listener 请求监听器
	 */
	public HttpRequest(String tag, String key, RequestListener listener) {
		this.tag = tag;
		this.key = key;
		this.listener = listener;
		// label starts empty rather than null.
		this.label = "";
		statsRecorder = NetworkStatsProvider.getStats();
	}

	/**
	 * 发送POST请求
	 * 
	 * @param url 请求地址
	 * @param body 请求内容
	 */
	public final void send(String url, byte[] body) {
		// Set before the task is queued, because BasicNetwork reads url and body from this object
		// rather than from the task.
		this.url = url;
		this.body = body;
		AsyncExecutor.execute(new PostTask(this, url, body));
	}

	@Override
	protected final void deliverResponse(byte[] response) {
		if (listener != null) {
			listener.onSuccess(this, response);
		}
	}

	@Override
	protected final void deliverError(NetworkError networkError) {
		// Without a listener, both success and error results are dropped.
		if (listener != null) {
			listener.onError(this, networkError.getErrorCode(), networkError.getErrorType(),
					networkError.getDetailedMessage());
		}
	}

	public final String getTag() {
		return tag;
	}

	public final byte[] getBody() {
		return body;
	}
	
	public final int getBodyLength() {
		return body == null ? 0 : body.length;
	}

	public final String getUrl() {
		// Once BasicNetwork records a redirect this returns it, which is how its loop moves on to
		// the new address.
		return redirectUrl == null ? url : redirectUrl;
	}
	
	public final String getOriginalUrl() {
		return url;
	}
	
	public final String getRedirectUrl() {
		return redirectUrl;
	}

	public final void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	
	public final String getOriginalIp() {
		return originalIp;
	}
	
	public final void setOriginalIp(String originalIp) {
		this.originalIp = originalIp;
	}
	
	public final String getRedirectIp() {
		return redirectIp;
	}

	public final void setRedirectIp(String redirectIp) {
		this.redirectIp = redirectIp;
	}
	
	public final RequestListener getListener() {
		return listener;
	}
	
	/**
	 * Set by readResponseBody on the first chunk and never cleared.
	 */
	public final boolean isStarted() {
		return started;
	}
	
	public final void markStarted() {
		this.started = true;
	}
	
	public final String getKey() {
		return key;
	}
	
	public final String getLabel() {
		return label;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final InterfaceMonitorLog getMonitorLog() {
		return monitorLog;
	}
	
	public final void setMonitorLog(InterfaceMonitorLog monitorLog) {
		this.monitorLog = monitorLog;
	}
}
