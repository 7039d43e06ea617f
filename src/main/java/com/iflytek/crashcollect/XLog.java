/*
 * Logging helper that writes every message to a CustomLogImpl record and, only when debug logging
 * is on, also to the Android log at the same level. Each level method replaces a null tag with an
 * empty string and a null message with "null" (or "" in the throwable variant) before both writes.
 * The record's size can be capped with setCache, and its contents read back as text with
 * getCurrentCustomLog.
 */
package com.iflytek.crashcollect;

import android.util.Log;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.log.CustomLog;
import com.iflytek.crashcollect.log.CustomLogImpl;

/**
 * 自定义日志打印工具，调试模式下调用Android的Log打印，同时记录到自定义日志中 <br />
 * V、D、I、W、E 分别代表Android的Log级别。
 */
public class XLog
{
	/**
	 * Created when the class loads and never reassigned in this class.
	 */
	private static CustomLog logRecorder = new CustomLogImpl();

	public static void v(String tag, String msg)
	{
		if (logRecorder != null) {
			if (tag == null)
				tag = "";
			if (msg == null)
				msg = "null";

			if (Logging.isDebugLogging()) {
				Log.v(tag, msg);
			}
			// The record receives the message even when debug logging is off, with the level
			// passed as a single letter.
			logRecorder.log("V", tag, msg);
		}
	}

	public static void d(String tag, String msg)
	{
		if (logRecorder != null) {
			if (tag == null)
				tag = "";
			if (msg == null)
				msg = "null";

			if (Logging.isDebugLogging()) {
				Log.d(tag, msg);
			}
			logRecorder.log("D", tag, msg);
		}
	}

	public static void i(String tag, String msg)
	{
		if (logRecorder != null) {
			if (tag == null)
				tag = "";
			if (msg == null)
				msg = "null";

			if (Logging.isDebugLogging()) {
				Log.i(tag, msg);
			}
			logRecorder.log("I", tag, msg);
		}
	}

	public static void w(String tag, String msg)
	{
		if (logRecorder != null) {
			if (tag == null)
				tag = "";
			if (msg == null)
				msg = "null";

			if (Logging.isDebugLogging()) {
				Log.w(tag, msg);
			}
			logRecorder.log("W", tag, msg);
		}
	}

	public static void e(String tag, String msg)
	{
		if (logRecorder != null) {
			if (tag == null)
				tag = "";
			if (msg == null)
				msg = "null";
			if (Logging.isDebugLogging()) {
				Log.e(tag, msg);
			}
			logRecorder.log("E", tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		if (logRecorder != null) {
			if (tag == null)
				tag = "";
			// Unlike the other level methods, a null message becomes an empty string here, and the
			// throwable goes to both outputs.
			if (msg == null)
				msg = "";

			if (Logging.isDebugLogging()) {
				Log.e(tag, msg, tr);
			}
			logRecorder.log("E", tag, msg, tr);
		}
	}

	/**
	 * 设置缓存大小
	 */
	public static void setCache(int maxSize)
	{
		if (logRecorder != null)
			logRecorder.setMaxSize(maxSize);
	}

	/**
	 * 获取最新的自定义日志
	 */
	public static String getCurrentCustomLog()
	{
		// Returns null only when there is no recorder; otherwise returns the recorder's dumped
		// text.
		return logRecorder == null ? null : logRecorder.dump();
	}
}
