/*
 * An exception that carries a numeric error code and type, which HttpRequest passes to
 * RequestListener.onError. A wrapped cause gets code 801702, type 1. getDetailedMessage falls back
 * to a stack trace capped at 500 characters.
 */
package com.iflytek.statssdk.network;

import android.util.Log;

public final class NetworkError extends Exception {

	private int errorCode;
	private int errorType;

	public NetworkError(int code, int type, String reason) {
		super(reason);
		errorCode = code;
		errorType = type;
	}

	public NetworkError(Throwable cause) {
		super(cause);
		errorCode = 801702;
		errorType = 1;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 获取错误详细信息（堆栈信息最多500字符）
	 */
	public String getDetailedMessage() {
		String message = getMessage();
		if (message == null) {
			message = buildStackTraceText();
		} else {
			// Messages containing this marker also get the stack trace appended after a colon.
			if (message.contains("app.fqx")) {
				message = message + ":" + buildStackTraceText();
			}
		}
		return message;

	}

	private String buildStackTraceText() {
		String result = null;
		try {
			result = Log.getStackTraceString(this);
		} catch (Throwable e) {
		}

		// Keeps only the first 500 characters of the trace.
		if (result != null && result.length() > 500) {
			result = result.substring(0, 500);
		}
		return result;
	}

	public int getErrorType() {
		return errorType;
	}

}
