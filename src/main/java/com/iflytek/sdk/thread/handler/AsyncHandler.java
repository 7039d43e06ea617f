package com.iflytek.sdk.thread.handler;

import android.os.Handler;
import android.os.Message;

import app.CallbackHandler;

import com.iflytek.sdk.thread.ctl.ThreadPool;

/**
 * 异步Handler，使用线程池提供线程，回调到自定义的接口中
 * 
 */
public class AsyncHandler extends Handler {

	public static final String DEFAULT_NAME = "default";

	private ICallbackMessage mCallback;
	private Handler mHandler;

	public AsyncHandler(){
		this(DEFAULT_NAME, 10);
	}
	
	/**
	 * 默认线程池优先级为10
	 * 
	 */
	public AsyncHandler(String poolname) {
		this(poolname, 10);
	}

	public AsyncHandler(String poolname, int priority) {
		// The looper comes from the pool's named handler thread, so handleMessage runs on that
		// thread, not on the thread that built this handler.
		super(ThreadPool.getHandlerThread(poolname, priority).getLooper());
	}

	/**
	 * 注册回调接口
	 * 
	 */
	public void registCallback(ICallbackMessage callback) {
		// The CallbackHandler is built on the first registration and rebuilt whenever a
		// different callback is registered.
		if (null == mHandler || mCallback != callback) {
			mHandler = new CallbackHandler(callback);
		}
		mCallback =  callback;
	}

	/**
	 * 回调发送
	 * 在子类中的handleMessage中调用，用来回调消息给客户
	 * 
	 */
	protected void onBack(Message msg) {
		// Messages are dropped until registCallback has been called.
		if (null != mHandler && null != mCallback) {
			//放在回调线程中执行
			mHandler.sendMessage(Message.obtain(msg));
		}
	}

	@Override
	public void handleMessage(Message msg) {
		//用户必须重载此函数，在该函数中实现消息的发送
		//1、如果发送到本线程，使用本函数即可
		//2、如果发送到其他线程，则需要重新一个Handler，向其发送消息
	}
}
