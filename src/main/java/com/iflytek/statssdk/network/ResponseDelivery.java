/*
 * A singleton that hands a finished request's NetworkResponse to a ResponseDeliveryRunnable,
 * either running it at once or posting it to a Handler.
 */
package com.iflytek.statssdk.network;

import android.os.Handler;

public class ResponseDelivery {

	private final String tag = "ExecutorDelivery";

	/**
	 * 用于投递响应的Handler，为空时在当前线程执行
	 */
	private Handler handler;

	private static ResponseDelivery instance;

	/**
	 * Creates the instance on its first call; until then, peekInstance returns null.
	 */
	public static ResponseDelivery getInstance() {
		if (instance == null) {
			synchronized (ResponseDelivery.class) {
				if (instance == null) {
					instance = new ResponseDelivery();
				}
			}
		}
		return instance;
	}
	
	public static ResponseDelivery peekInstance() {
		return instance;
	}

	private ResponseDelivery() {
		// Nothing in this class sets handler afterwards, so postResponse runs the delivery on the
		// calling thread, which is PostTask's worker.
		this.handler = null;
	}

	public final void postResponse(Request request, NetworkResponse error) {
		if (handler == null) {
			// 用当前线程执行
			ResponseDeliveryRunnable runnable = new ResponseDeliveryRunnable(
					this, request, error);
			runnable.run();
		} else {
			handler.post(new ResponseDeliveryRunnable(this, request, error));
		}
	}
}
