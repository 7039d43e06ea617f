/*
 * Callback that receives a collected CrashInfo through onCrash.
 */
package com.iflytek.crashcollect.base;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * 注册的崩溃回调
 */

public interface CrashCallback {
	void onCrash(CrashInfo crashInfo);
}
