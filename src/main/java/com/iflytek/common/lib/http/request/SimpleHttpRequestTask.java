/*
 * Sends a POST or GET through its own HttpClient and hands the whole response body to an
 * OnHttpRequestListener. Request headers and body are kept in headers and requestBody, set before
 * sending and read by other classes through static getters. post builds a SimpleRequestWorker and
 * get a plain TextRequest, both sharing one StringResponseHandler and ResponseEventListener made
 * around this task, and then enqueue it. onResponseHeaders allocates a buffer of the declared
 * length, writeResponseChunk fills it, and deliverResult passes it to onResult. cancel sets a flag
 * that silences the listener callbacks.
 */
package com.iflytek.common.lib.http.request;

import android.text.TextUtils;

import app.ResponseEventListener;
import app.SimpleRequestWorker;
import app.StringResponseHandler;

import com.iflytek.common.lib.http.core.HttpClient;
import com.iflytek.common.lib.http.core.HttpTask;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.interfaces.DataReader;
import com.iflytek.common.lib.http.interfaces.HttpContext;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Description: Http请求
 * 实现了{@link HttpTask}接口, 并提供了设置其成员监听的方法{@link OnHttpRequestListener}
 */
public class SimpleHttpRequestTask implements HttpTask, HttpSimpleRequest {
	private TextRequest request;
	private boolean cancelled;
	private OnHttpRequestListener listener;
	private long taskId;
	private int requestType;
	private HttpClient httpClient;
	
	private byte[] responseBuffer;
	private int bufferOffset;
	/**
	 * Cleared at every onResponseHeaders, so onResponseStart fires once, on the first chunk after
	 * the headers.
	 */
	private boolean responseStarted;
	/**
	 * Kept for the life of the task and shared by every call; a later put for the same key
	 * replaces the earlier value.
	 */
	private Map<String, String> headers = new HashMap<String, String>();
	private byte[] requestBody;
	private boolean subSection;
	private String errorMessage;
	/**
	 * Both are created once per task around this object and reused by every request it builds.
	 */
	private ResponseHandler<String> responseHandler = new StringResponseHandler(
				this);
	private ResponseEventCallback responseListener = new ResponseEventListener(this);
	
	private boolean retryEnabled;
	
	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	
	public SimpleHttpRequestTask(int requestType, HttpContext context,boolean retryEnabled) {
		// The caller's retryEnabled reaches the field as the last argument of the five-argument
		// constructor.
		this(System.currentTimeMillis(), requestType, context,true,retryEnabled);
	}
	
	public SimpleHttpRequestTask(int requestType, HttpContext context) {
		// The four-argument constructor does not assign retryEnabled, so it stays false.
		this(System.currentTimeMillis(), requestType, context,true);
	}

	public SimpleHttpRequestTask(long taskId, int requestType,
			HttpContext context, boolean retryEnabled) {

		this.taskId = taskId;
		this.requestType = requestType;
		httpClient = new HttpClient(null);
		
	}
	public SimpleHttpRequestTask(long taskId, int requestType,
			HttpContext context, boolean retryEnabled,boolean retry) {

		this.taskId = taskId;
		this.requestType = requestType;
		this.retryEnabled = retry;
		httpClient = new HttpClient(null);
		
	}
	
	@Override
	public void setSubSection(boolean subSection,String contentType) {
		// The Content-Type header is written only when subSection is true; passing false leaves
		// any earlier value in place.
		this.subSection = subSection;
		
		// 采用HTTP表单形式作为分段形式
		if ( this.subSection ) {
			headers.put(HEADER_CONTENT_TYPE,contentType);
		}
	}

	public static Map getHeaders(SimpleHttpRequestTask t) {
	    return t.headers;
	}

	public static byte[] getRequestBody(SimpleHttpRequestTask t) {
	    return t.requestBody;
	}
	
	/**
	 * 设置请求类型
	 */
	@Override
	public void setContentType(String contentType) {
		// A null or empty type is ignored and keeps the previous Content-Type.
		if (!TextUtils.isEmpty(contentType)) {
			headers.put(HEADER_CONTENT_TYPE, contentType);
		}
	}

	/**
	 * 设置部分HTTP Header
	 */
	@Override
	public void setHeader(Map<String, String> header) {
		// Entries are copied one by one, replacing existing keys, Content-Type included.
		if (header != null) {
			Set<Entry<String, String>> entrys = header.entrySet();
			for (Entry<String, String> entry : entrys) {
				String key = entry.getKey();
				String val = entry.getValue();
				headers.put(key, val);
			}
		}
	}

	/**
	 * 设置HTTP请求监听
	 */
	@Override
	public void setOnHttpRequestListener(OnHttpRequestListener listener) {
		this.listener = listener;
	}

	/**
	 * 发送HTTP请求, 并接收返回的数据
	 * @param url HTTP请求的URL
	 * @param data HTTP请求POST的数据
	 */
	@Override
	public void post(String url, byte[] data) {
		// Cleared so that a task can be reused after a cancel.
		cancelled = false;
		this.requestBody = data;
		// 根据请求参数组装Request
		startRequest(url);
		// 发送Request
		httpClient.enqueue(request);
	}

	/**
	 * 发送HTTP请求, 并接收返回的数据
	 * @param url HTTP请求的URL
	 * @param reader HTTP请求的POST的数据
	 */
	@Override
	public void post(String url, DataReader reader) {
		cancelled = false;
		// 读取Request请求的内容数据
		requestBody = reader.read();
		// 根据请求参数组装Request
		startRequest(url);
		// 发送Request
		httpClient.enqueue(request);
	}
	
	@Override
	public void get(String url) {
	    cancelled = false;
      // GET uses the base TextRequest with the shared handler and event listener, not a
      // SimpleRequestWorker.
      request = new TextRequest(url, responseHandler, responseListener, retryEnabled);
      request.setHttpTask(this);
      // 发送Request
      httpClient.enqueue(request);
  }
	@Override
	public synchronized void cancel() {
		// 取消请求
		cancelled = true;
		if ( request != null ) {
			request.cancel();
		}
	}
	@Override
	public long getId() {
		return taskId;
	}
	@Override
	public int getType() {
		return requestType;
	}
	@Override
	public void onDnsResolved() {
		// Once cancelled, stage callbacks no longer reach the listener.
		if ( cancelled != true && listener != null ) {
			listener.afterDns(this);
		}
	}

	@Override
	public void onConnected() {
		if (cancelled != true && listener != null) {
			listener.afterConnect(this);
		}
	}

	// 回调接口
	@Override
	public int onResponseHeaders(long length, String mime, String encoding,
			String transferEncoding, String expectedDataChecksum,
			String contentLocation, String contentDisposition, String pragma,
			String geo) {

		responseStarted = false;
		// A zero, negative or over-int length sets errorMessage and returns 801703; only a
		// positive length allocates the buffer and calls onRequestEnd.
		if (length > Integer.MAX_VALUE) {
			errorMessage = "http content length is too large";
			return 801703;
		}
		if (length > 0) {
			responseBuffer = new byte[(int) length];
			bufferOffset = 0;
			if ( cancelled != true && listener != null) {
				listener.onRequestEnd(this, mime, encoding, transferEncoding,
						expectedDataChecksum, contentLocation);
			}
		} else {
			errorMessage = "http content length is not positive";
			return 801703;
		}
		return 0;
	}

	// 接受数据
	public int writeResponseChunk(byte[] data, int length) {
		int ret = 0;

		// onResponseStart fires on the first chunk even if that chunk then returns -2 for
		// cancellation.
		if (!responseStarted) {
			responseStarted = true;
			if ( cancelled != true && listener != null) {
				listener.onResponseStart(this);
			}
		}
		// 若取消请求，则直接退出
		if (cancelled) {
			ret = -2;
			return ret;
		}
		if (responseBuffer != null) {
			// Same bounds as the body check in onResponseHeaders: with 100 bytes allocated, offset
			// 90 and a 20-byte chunk, 801703 is returned and nothing is copied.
			if (length < 0 || length > data.length
					|| length > responseBuffer.length - bufferOffset) {
				errorMessage = "http response data exceeds content length";
				return 801703;
			}
			System.arraycopy(data, 0, responseBuffer, bufferOffset, length);
			bufferOffset += length;
		} else {
			errorMessage = "http content length is not positive";
			ret = 801703;
		}
		return ret;
	}

	public void deliverResult() {
		// Passes the whole buffer, whose size is the declared length, and does nothing after
		// cancel or before any buffer exists.
		if (cancelled != true && listener != null && responseBuffer != null) {
			listener.onResult(responseBuffer, this);
		}
	}

	public void reportError(int error, int type, String desc) {
		if (cancelled != true && listener != null) {
			listener.onError(error, type, desc, this, null, null, null, null);
		}
	}
	public void reportErrorWithDetails(int errorCode, int type, String errorMsg, 
			String urlData, String contentEncoding, String contentLocation, String contentDisposition) {
		if ( cancelled != true && listener != null) {
			listener.onError(errorCode, type, errorMsg, this, urlData, contentEncoding, contentLocation
					, contentDisposition);
		}
	}
	// 根据请求参数组装Request
	private void startRequest(String url) {
		// Shared by both post overloads; the worker gets this task, so its body and headers come
		// from the static getters above.
		request = new SimpleRequestWorker(this, 1, url, responseHandler, responseListener, retryEnabled);
        request.setHttpTask(this);
	}

	@Override
	public int onResponseData(byte[] data, int length) {
		// Body chunks for both GET and POST take the same path through writeResponseChunk.
		return writeResponseChunk(data, length);
	}

}
