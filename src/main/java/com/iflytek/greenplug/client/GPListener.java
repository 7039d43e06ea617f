/*
 * Callback that init uses to report successful initialization.
 */
package com.iflytek.greenplug.client;

public interface GPListener {
	/**
	 * 初始化成功回调
	 */
	public void onInitSuccess();
}
