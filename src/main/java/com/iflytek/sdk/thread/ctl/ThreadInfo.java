/*
 * Holds the name, recorded priority and current HandlerThread for one entry of ThreadPool's name
 * map; ThreadPool.getHandlerThread creates entries and sets or replaces the thread.
 */
package com.iflytek.sdk.thread.ctl;

import android.os.HandlerThread;

/**
 * 线程信息。<br/>
 * 
 *
 */
public class ThreadInfo {
	private String mName;
	private int mPriority;
	private HandlerThread mThread;

	public ThreadInfo(String name, int priority) {
		mName = name;
		mPriority = priority;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setPriority(int priority) {
		mPriority = priority;
	}
	
	public int getPriority() {
		return mPriority;
	}
	
	public HandlerThread getThread() {
		return mThread;
	}
	
	public void setThread(HandlerThread thread) {
		mThread = thread;
	}
}
