/*
 * Wraps a native speech recognizer behind static methods, so only one engine and one recognition
 * session exist at a time. creatAitalk checks the resource file and creates the engine once, and
 * mInited guards it until destory. A session runs start, then appendData for each audio chunk,
 * then endData or stop. After each accepted chunk and after endData, getResult polls the engine.
 * It parses each item's JSON, joins the words into one slot, and sends it to the callback as
 * ESR_RESULT_CONTINUE. A finished status also sends a null list with ESR_RESULT_FINISH and closes
 * the session to further audio.
 */
package com.iflytek.aitalk;

import android.content.Context;
import android.text.TextUtils;

import app.AitalkCallback;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.aitalk.constants.AitalkConstants.AitalkLangType;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResource;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Aitalk6 {

	public static final String TAG = Aitalk6.class.getSimpleName();

	/**
	 * 语音识别没有结果反馈
	 */
	public static final int ESR_RESULT_NONE = 0;
	/**
	 * 语音识别有结果反馈，但没有最终结果
	 */
	public static final int ESR_RESULT_CONTINUE = 1;
	/**
	 * 语音识别有结果反馈，且有最终结果
	 */
	public static final int ESR_RESULT_FINISH = 2;

	private static final String WS_STRING = "ws";
	private static final String SC_STRING = "sc";
	private static final String W_STRING = "w";

	/**
	 * Created on the first creatAitalk call even when the resource check fails, so getAitalkSubVer
	 * can answer before the engine exists.
	 */
	private static AitalkResource mRes;
	/**
	 * Set by stop, endData and a finished result; while true, appendData drops audio. Cleared only
	 * by start.
	 */
	private static boolean mStopAppendData = false;
	private static StringBuilder mResultBuilder;
	/**
	 * Tells the engine which chunk opens a session. It is cleared after the first accepted chunk
	 * and restored by endData or a finished result, not by start.
	 */
	private static boolean mIsFirstAudio = true;
	private static StringBuilder mParserBuilder;
	private static ArrayList<AitalkResult> mResults;
	private static AitalkCallback mCallback = null;
	private static boolean mInited = false;

	public static int creatAitalk(Context context, AitalkLangType nLangType, final String resFilePath, final int nCacheRes) {
		if (Logging.isDebugLogging()) {
			Logging.d(TAG, "creatAitalk ");
		}
		int ret = 0;
		// Once the engine is created, later calls return 0 without checking resources again.
		if (!mInited) {
			mRes = new AitalkResource();
			ret = mRes.checkResourceFile(resFilePath, nCacheRes);
			// This resource-check code returns at once, without creating the engine; other check
			// results still go on to JniCreate.
			if (800016 == ret) {
				if (Logging.isDebugLogging()) {
					Logging.e(TAG, "creatAitalk resource ERROR ");
				}
				return ret;
			} else {
				AppConfig appConfig = new AppConfig(context);
				ret = JniCreate(resFilePath, 0, null);
				// Only a zero from JniCreate marks the engine ready, so a failed create can be
				// retried.
				if (ret == 0) {
					mInited = true;
				} else {
					mInited = false;
				}
			}
		}

		return ret;
	}

	public static void destory() {
		JniDestroy();
		mInited = false;
	}

	public static int start(String requestID, AitalkCallback callback) {
		int ret = 0;
		mStopAppendData = false;
		mCallback = callback;
		// An empty or null ID is replaced by the current time in milliseconds as a string, so the
		// engine always gets an ID.
		if (TextUtils.isEmpty(requestID)) {
			requestID = System.currentTimeMillis() + "";
		}
		ret = JniStart(requestID);
		if (mCallback != null) {
			if (ret == 0) {
				mCallback.onStart();
			} else {
				mCallback.onError(ret);
			}
		}
		return ret;
	}

	public static void stop() {
		int ret = 0;
		ret = JniStop();
		mStopAppendData = true;
		if (Logging.isDebugLogging()) {
			Logging.d(TAG, "ASR stop end! ret=" + ret);
		}
	}

	public static int appendData(byte[] waveData, int length) {
		int ret = 0;
		// Audio sent after stop, endData or a finished result is logged and dropped, and 0 is
		// returned as if accepted.
		if (mStopAppendData) {
			Logging.e(TAG, "appendData is StopAppendData");
		} else {
			ret = JniAppendData(waveData, length, mIsFirstAudio);
			if (ret == 0) {
				mIsFirstAudio = false;
				// Polls for partial results after every accepted chunk, so the callback fires on
				// the caller's thread inside appendData.
				getResult();
			}
		}
		return ret;
	}

	public static int endData() {
		int ret = 0;
		// Blocks any audio that arrives after the end marker, and makes the next session's first
		// chunk be flagged as first.
		mStopAppendData = true;
		mIsFirstAudio = true;
		ret = JniEndData();
		if (ret == 0) {
			getResult();
		}
		Logging.i(TAG, "endData ret=" + ret);
		return ret;
	}

	private static void getResult() {
		int resultStatus = JniGetResultStatus();

		if (resultStatus == ESR_RESULT_CONTINUE || resultStatus == ESR_RESULT_FINISH) {
			if (mCallback != null) {
				int slot_num = JniGetResCount();
				if (slot_num > 0) {
					// The result list and text builder are reused on every poll, so a list handed
					// to onResult is cleared on the next poll. A callback that keeps it must copy
					// it.
					if (null == mResults) {
						mResults = new ArrayList<AitalkResult>(1);
					} else {
						mResults.clear();
					}
					int[] slotsID = new int[1];
					String[] slotTexts = new String[1];
					// Only item 0's ID is used, while the text of every item is joined below.
					slotsID[0] = JniGetItemId(0);
					if (null == mResultBuilder) {
						mResultBuilder = new StringBuilder();
					} else {
						mResultBuilder.delete(0, mResultBuilder.length());
					}
					for (int i = 0; i < slot_num; ++i) {
						String item_value = null;
						item_value = parserJson(JniGetItemText(i));
						// Items whose JSON does not parse, or that yield no words, add nothing.
						// For example, items yielding "ab", null and "cd" give the slot text
						// "abcd".
						if (!TextUtils.isEmpty(item_value)) {
							mResultBuilder.append(item_value);
						}
					}
					slotTexts[0] = mResultBuilder.toString();
					AitalkResult res = new AitalkResult(0, 100, 1);
					res.addSlot("", 1, slotsID, slotTexts, 1);
					mResults.add(res);
					mCallback.onResult(mResults, ESR_RESULT_CONTINUE);
				}
				if (resultStatus == ESR_RESULT_FINISH) {
					mCallback.onResult(null, resultStatus);
				}
			}
		}
		// Runs even without a callback, so a finished engine still refuses more audio.
		if (resultStatus == ESR_RESULT_FINISH) {
			mStopAppendData = true;
			mIsFirstAudio = true;
		}
	}

	/**
	 * Returns the "w" string when "ws" is an object, or the "w" values of every array element
	 * joined in order. For example, {"ws":[{"w":"a"},{"w":"b"}]} gives "ab". It returns null for a
	 * missing "ws", an empty array, or any JSON error, including a non-object array element.
	 */
	private static String parserJson(final String jsonContent) {
		try {
			JSONObject jsonObject = new JSONObject(jsonContent);
			if (jsonObject.has(WS_STRING)) {
				Object bwsObj = jsonObject.get(WS_STRING);
				if (bwsObj instanceof JSONObject) {
					JSONObject jscObj = (JSONObject) bwsObj;
					return jscObj.getString(W_STRING);
				} else if (bwsObj instanceof JSONArray) {
					JSONArray jarrySc = (JSONArray) bwsObj;
					if (null != jarrySc) {
						if (jarrySc.length() > 0) {
							if (null == mParserBuilder) {
								mParserBuilder = new StringBuilder();
							} else {
								mParserBuilder.delete(0, mParserBuilder.length());
							}
							for (int i = 0; i < jarrySc.length(); ++i) {
								JSONObject jobject = jarrySc.getJSONObject(i);
								if (null != jobject) {
									if (jobject.has(W_STRING)) {
										mParserBuilder.append(jobject.getString(W_STRING));
									}
								}
							}

							return mParserBuilder.toString();
						}
					}
				}
			}
		} catch (JSONException e) {
		}

		return null;
	}

	/**
	 * Returns -1 until creatAitalk has made the resource object.
	 */
	public static int getAitalkSubVer() {
		if (mRes != null) {
			return mRes.getSubVersion();
		} else {
			return -1;
		}
	}

	public static void setAitalkParam(final int ti, final int value) {
		JniSetParam(ti, value);
	}

	public static int addLexiconItems(final String lexiconContent) {
		return JniAddLexicon(lexiconContent);
	}

	public static native int JniCreate(final String resDir, final int langType, final String initPath);

	public static native int JniAppendData(final byte[] waveData, final int length, boolean isFirst);

	public static native String JniGetResult();

	private static native String JniGetSlotName(int idx);

	private static native String JniGetItemText(int idx);

	private static native int JniGetItemId(int idx);

	public static native int JniStart(final String requestID);

	public static native int JniStop();

	public static native int JniEndData();

	public static native int JniGetResultStatus();

	private static native int JniSetParam(final int ti, final int value);

	public static native int JniDestroy();

	private static native int JniGetResCount();

	private static native int JniAddLexicon(final String xmlDoc);
}
