/*
 * Runs a single GET and gathers its whole body in one byte array sized from the declared response
 * length. The getAsynchro variants store the URL, listener and optional tag, then run this
 * Runnable on AsyncExecutor; getSynchro stores an object executor instead and sends on the calling
 * thread. execute creates a new HttpClient and SimpleGetRequest on every call and passes the
 * synchro flag to sendRequest. onResponseHeaders allocates the buffer, onResponseData fills it in
 * order, and static getters expose the fields to other classes.
 */
package com.iflytek.common.lib.http.request;

import app.GetConnectListener;
import app.GetDnsListener;
import app.SimpleGetRequest;

import com.iflytek.common.lib.http.core.HttpClient;
import com.iflytek.common.lib.http.core.HttpTask;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.lib.http.interfaces.SimpleHttpGet;
import com.iflytek.common.lib.http.listener.OnpSimpleHttGetListener;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

/**
 * Description: 这是一个简单的Get类型请求对象的封装类，支持同步和异步请求。
 */
public class SimpleHttpGetTask implements HttpTask, SimpleHttpGet, Runnable {
	private TextRequest request;
	private OnpSimpleHttGetListener listener;
	private String url;
	private HttpClient httpClient;

	/**
	 * Allocated in onResponseHeaders with exactly the declared length; bufferOffset is the next
	 * write position and the count of valid bytes.
	 */
	private byte[] responseBuffer;
	private int bufferOffset;
	private SimpleGetObjectExecutor objectExecutor;
	private String contentType;
	private String contentDisposition;
	private String contentLocation;
	private String mimeType;
	private String contentEncoding;
	private String requestTag;
	/**
	 * Passed to each SimpleGetRequest created in createRequest.
	 */
	private boolean retryEnabled;
	
	public SimpleHttpGetTask() {
	}
	public SimpleHttpGetTask(boolean retry) {
	    this.retryEnabled = retry;
    }
	@Override
	public void getAsynchro(String url, OnpSimpleHttGetListener listener) {
		this.url = url;
		this.listener = listener;
		// 启动线程
		AsyncExecutor.execute(this);
	}
	@Override
	public void getAsynchro(String url, OnpSimpleHttGetListener listener, String requestTag) {
		this.url = url;
		this.listener = listener;
		this.requestTag = requestTag;
		// 启动线程
		AsyncExecutor.execute(this);
	}

	/**
	 * Synchronized, so synchronous calls on one instance run one after another; the call returns
	 * only after sendRequest does.
	 */
	@Override
	public synchronized void getSynchro(String url,
			SimpleGetObjectExecutor executor) {
		this.url = url;
		this.objectExecutor = executor;
		execute(true);
	}
	@Override
	public void getAsyncInIndividualThreadPool(String url, OnpSimpleHttGetListener listener) {
		this.url = url;
		this.listener = listener;
		// 启动线程 
		AsyncExecutor.execute(this,Priority.LOWEST,"Individual",10);
	}
	
	@Override
	public void shutdownClient() {
	}

	private int createHttpClient() {
		httpClient = new HttpClient(null);
		return 0;
	}

	private int createRequest() {
		try {
			// 构建Get请求
			request = new SimpleGetRequest(this, url, new GetDnsListener(this),
					new GetConnectListener(this),retryEnabled);
            request.setHttpTask(this);
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException while building the request becomes code 801703, which
			// execute reports to the listener, if one is set.
			return 801703;
		}
		return 0;
	}

	private void execute(boolean synchro) {
		int ret = createHttpClient();
		if (ret != 0) {
			if ( listener != null ) {
				listener.onError(ret, -1,
						"create http client instance error",null,null,null,null);
			}
		} else {
			ret = createRequest();
			if (ret != 0) {
				if ( listener != null ) {
					listener.onError(ret, -1,
							"create http request instance error",null,null,null,null);
				}
			} else {
				// 发送Request
				httpClient.sendRequest(request, false, synchro);
			}
		}
	}

	// 线程处理
	@Override
	public void run() {
		// 发送Request
		execute(false);
	}

	@Override
	public int onResponseData(byte[] data, int length) {
		int ret = 0;
		if (responseBuffer != null) {
			// Rejects a negative length, a length larger than data, or one that would overrun the
			// buffer: with 100 bytes allocated, offset 90 and a 20-byte chunk, -1 is returned and
			// nothing is copied.
			if (length < 0 || length > data.length
					|| length > responseBuffer.length - bufferOffset) {
				return -1;
			}
			System.arraycopy(data, 0, responseBuffer, bufferOffset, length);
			bufferOffset += length;
		} else {
			// 未分配接收缓冲区
			ret = -1;
		}
		return ret;
	}

	@Override
	public void onDnsResolved() {
		if ( listener != null ) {
			listener.afterDns(requestTag);
		}
	}

	@Override
	public void onConnected() {
		if ( listener != null ) {
			listener.afterConnect(requestTag);
		}
	}
	@Override
	public int onResponseHeaders(long contentLength, String contentType, String contentEncoding,
			String serverIp, String requestUrl,
			String finalUrl, String eTag , String contentDisposition,
			String contentLocation) {
		int ret = 0;

		this.contentType = contentType;
		this.contentDisposition = contentEncoding;
		this.contentLocation = serverIp;
		this.mimeType = requestUrl;
		this.contentEncoding = finalUrl;
		// Arrays are indexed by int, so longer bodies are refused; a zero or negative length gets
		// the same code, so only a positive declared length gives a buffer.
		if (contentLength > Integer.MAX_VALUE) {
			return 801706;
		}
		if (contentLength > 0) {
			responseBuffer = new byte[(int) contentLength];
			bufferOffset = 0;
		} else {
			return 801706;
		}

		return ret;
	}
	/**
	 * Returns the live array; only the first getBufferOffset bytes hold received data.
	 */
	public static byte[] getResponseBuffer(SimpleHttpGetTask t) {
	    return t.responseBuffer;
	}

    public static OnpSimpleHttGetListener getListener(SimpleHttpGetTask t) {
        return t.listener;
    }

    public static String getContentType(SimpleHttpGetTask t) {
        return t.contentType;
    }
    
    public static String getContentDisposition(SimpleHttpGetTask t) { 
        return t.contentDisposition;
    }

    public static String getContentLocation(SimpleHttpGetTask t) {
        return t.contentLocation;
    }

    public static String getMimeType(SimpleHttpGetTask t) {
        return t.mimeType;
    }

    public static String getContentEncoding(SimpleHttpGetTask t) {
        return t.contentEncoding;
    }

    public static SimpleGetObjectExecutor getObjectExecutor(SimpleHttpGetTask t) {
        return t.objectExecutor;
    }
    
    public static int getBufferOffset(SimpleHttpGetTask t) {
        return t.bufferOffset;
    }
    
    public static String getRequestTag(SimpleHttpGetTask t) {
        return t.requestTag;
    }
}
