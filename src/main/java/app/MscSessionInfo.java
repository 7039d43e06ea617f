/*
 * Collects timing statistics for one recognition session and serializes them to JSON. markStart
 * sets a base from elapsedRealtime, and each mark stores the milliseconds since that base as an
 * int. reset sets every time back to -1 and clears the audio-write lists; toJsonString leaves out
 * any negative int and any empty list, so marks that were never set do not appear. Some marks keep
 * only their first value (first audio, recorder start, net slow, UI first result), while the
 * others are overwritten on every call. The lock guards the two lists between addAudioWrite and
 * toJsonString.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.time.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MscSessionInfo {

	private final static String LOGTAG = "MscSessionInfo";

	private String appVersion;
	private int appBeginTime;
	private String startDate;
	private int appStopTime;
	private int firstAudioUpTime;
	private int lastAudioUpTime;
	private int firstResultStartTime;
	private int lastResultTime;
	private int netSlowTime;
	private int recOpenTime;
	private int recReadyTime;
	private int recStartTime;
	private int recCloseTime;
	private int sessionType;
	private int userStopType;
	private int vadFirstAuUpTime;
	private int vadLastAuUpTime;
	private int vadFirstAuWriteTime;
	private int vadLastAuWriteTime;
	private int vadStartPos;
	private int vadEndPos;
	private int vadVoicePos;
	private ArrayList<Integer> audioWriteTimes;// Statistics of audio write time.
	private ArrayList<Integer> audioWriteSizes;// Statistics of audio write size.
	private int uiFirstResultTime;
	private int uiLastResultTime;
	private String modelName;

	private long startTime;
	private boolean ended;
	private String recordKey;
	private String recordTag;
	private String appId;

	/**
	 * The lock is static, so every instance shares this one object for the write lists.
	 */
	private final static byte[] lock = new byte[0];

	/**
	 * The device string has the form manufacturer|model|product|ANDROID followed by the release.
	 * reset runs last so that every time starts at -1.
	 */
	public MscSessionInfo(Context context, int type) {
		sessionType = type;
		audioWriteTimes = new ArrayList<Integer>();
		audioWriteSizes = new ArrayList<Integer>();
		
		setAppVersion(PackageUtils.getAppVersion(context.getPackageName(), context));
		
		StringBuilder model = new StringBuilder();
		model.append(PhoneInfoUtils.GetBuildParams("MANUFACTURER"));
		model.append("|").append(PhoneInfoUtils.GetBuildParams("MODEL"));
		model.append("|").append(PhoneInfoUtils.GetBuildParams("PRODUCT"));
		model.append("|ANDROID").append(Build.VERSION.RELEASE);
		setModelName(model.toString());
		
		reset();
	}

	/**
	 * reset leaves startTime, startDate, ended, appVersion, modelName and sessionType unchanged,
	 * so these carry over to the next session until markStart or a setter changes them.
	 */
	public void reset() {
		appId = null;
		recordTag = null;
		recordKey = null;

		synchronized (lock) {
			audioWriteTimes.clear();
			audioWriteSizes.clear();
		}

		// -1 means unset, and putJsonInt drops it from the output.
		appBeginTime = -1;
		appStopTime = -1;
		firstAudioUpTime = -1;
		lastAudioUpTime = -1;
		firstResultStartTime = -1;
		lastResultTime = -1;
		netSlowTime = -1;
		recOpenTime = -1;
		recReadyTime = -1;
		recStartTime = -1;
		recCloseTime = -1;
		// userStopType resets to 0 rather than -1, and it is written as a string, so "rec_ustop"
		// is always present.
		userStopType = 0;
		vadFirstAuUpTime = -1;
		vadLastAuUpTime = -1;
		vadFirstAuWriteTime = -1;
		vadLastAuWriteTime = -1;
		vadStartPos = -1;
		vadEndPos = -1;
		vadVoicePos = -1;
		uiFirstResultTime = -1;
		uiLastResultTime = -1;

	}

	protected void setAppId(String id) {
		appId = id;
	}

	protected void setAppVersion(String appCVer) {
		appVersion = appCVer;
	}
	
	protected void setModelName(String name) {
		modelName = name;
	}

	protected void markStart() {
		// elapsedRealtime is a monotonic clock, so the offsets are unaffected by wall-clock
		// changes. startDate uses the wall clock only as a readable start stamp.
		startTime = android.os.SystemClock.elapsedRealtime();
		SimpleDateFormat sdf = TimeUtils
				.obtainSimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS");
		startDate = sdf.format(new Date());
	}

	protected void markStop() {
		// The int cast holds offsets up to about 24.8 days (2^31 ms). Before markStart runs,
		// startTime is 0, so an offset counts from boot.
		appStopTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
	}

	protected void markSpeechBegin() {
		appBeginTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
	}

	protected void markFirstAudioUp() {
		if (firstAudioUpTime < 0) {
			firstAudioUpTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		}
	}

	protected void markLastAudioUp() {
		lastAudioUpTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
	}

	public void markFirstResult() {
		int curStamp = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		if (firstResultStartTime < 0) {
			firstResultStartTime = curStamp;
		}
		ended = true;
	}

	public void markLastResult() {
		int curStamp = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		// If no first result was seen, the final result fills both fields. A single result at 1200
		// ms gives both app_frs and app_lrs the value 1200.
		if (firstResultStartTime < 0) {
			firstResultStartTime = curStamp;
		}

		lastResultTime = curStamp;
		ended = true;
	}

	protected void markRecOpen() {
		recOpenTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
	}

	protected void markRecReady() {
		recReadyTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
	}

	protected void markRecStart() {
		if (recStartTime < 0) {
			recStartTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		}
	}

	public void markNetSlow() {
		if (netSlowTime < 0) {
			netSlowTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		}
	}

	protected void markRecClose() {
		recCloseTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
	}

	protected void markUiFirstResult() {
		if (uiFirstResultTime < 0) {
			uiFirstResultTime = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		}

	}

	protected void markUiLastResult() {
		int curStamp = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		if (uiFirstResultTime < 0) {
			uiFirstResultTime = curStamp;
		}
		uiLastResultTime = curStamp;
	}

	protected String toJsonString() {
		JSONObject jsonobj = new JSONObject();
		putJsonString(jsonobj, "app_caller_appid", appId);
		putJsonString(jsonobj, "app_cver", appVersion);
		putJsonInt(jsonobj, "app_ssb", appBeginTime);
		putJsonString(jsonobj, "app_start", startDate);
		putJsonInt(jsonobj, "app_stop", appStopTime);
		putJsonInt(jsonobj, "app_fau", firstAudioUpTime);
		putJsonInt(jsonobj, "app_lau", lastAudioUpTime);
		putJsonInt(jsonobj, "app_frs", firstResultStartTime);
		putJsonInt(jsonobj, "app_lrs", lastResultTime);
		putJsonInt(jsonobj, "app_netslow", netSlowTime);
		putJsonInt(jsonobj, "rec_open", recOpenTime);
		putJsonInt(jsonobj, "rec_ready", recReadyTime);
		putJsonInt(jsonobj, "rec_start", recStartTime);
		putJsonInt(jsonobj, "rec_close", recCloseTime);
		putJsonString(jsonobj, "rec_ustop", userStopType + "");
		putJsonInt(jsonobj, "vad_fau", vadFirstAuUpTime);
		putJsonInt(jsonobj, "vad_lau", vadLastAuUpTime);
		putJsonInt(jsonobj, "vad_fos", vadFirstAuWriteTime);
		putJsonInt(jsonobj, "vad_eos", vadLastAuWriteTime);
		putJsonInt(jsonobj, "vad_spos", vadStartPos);
		putJsonInt(jsonobj, "vad_epos", vadEndPos);
		putJsonInt(jsonobj, "vad_vpos", vadVoicePos);
		// The lists are read under the lock so that a concurrent addAudioWrite cannot change them
		// while they are copied into JSON arrays.
		synchronized (lock) {
			putJsonIntList(jsonobj, "vad_auwt", audioWriteTimes);
			putJsonIntList(jsonobj, "vad_auwl", audioWriteSizes);
		}

		putJsonInt(jsonobj, "ui_frs", uiFirstResultTime);
		putJsonInt(jsonobj, "ui_lrs", uiLastResultTime);
		putJsonString(jsonobj, "app_model", modelName);

		String jsonString = jsonobj.toString();

		if (Logging.isDebugLogging()) {
			Logging.d("MSC", "jsonobj = " + jsonString);
		}

		return jsonString;
	}

	protected void markVadAudioUp(int size) {
		// One stamp serves both fields, so after a single call the first and last times are equal.
		int tempStamp = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
		if (vadFirstAuUpTime < 0) {
			vadFirstAuUpTime = tempStamp;
		}
		vadLastAuUpTime = tempStamp;
	}

	protected void addAudioWrite(int size) {
		// Each call appends one time and one size, which keeps the two lists index-aligned. Writes
		// of 640 and 1280 bytes at 100 and 140 ms give vad_auwt [100,140] and vad_auwl [640,1280].
		synchronized (lock) {
			int curStamp = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
			audioWriteTimes.add(curStamp);
			audioWriteSizes.add(size);
			if (vadFirstAuWriteTime < 0) {
				vadFirstAuWriteTime = curStamp;
			}
			vadLastAuWriteTime = curStamp;
		}
	}

	protected void setUserStopType(int userStopType) {
		this.userStopType = userStopType;
	}

	protected void setVadPositions(int start, int end, int voicePos) {
		vadStartPos = start;
		vadEndPos = end;
		vadVoicePos = voicePos;
	}

	private void putJsonString(JSONObject jsonobj, String name, String value) {
		if (jsonobj != null && name != null && value != null) {
			try {
				jsonobj.put(name, value);
			} catch (JSONException e) {
				if (Logging.isDebugLogging()) {
					Logging.d(LOGTAG, "putJsonObj JSONException", e);
				}
			}
		}
	}

	private void putJsonInt(JSONObject jsonobj, String name, int value) {
		// A value of 0 is kept; only negative values such as the -1 unset marker are dropped.
		if (jsonobj != null && name != null && value >= 0) {
			try {
				jsonobj.put(name, value);
			} catch (JSONException e) {
				if (Logging.isDebugLogging()) {
					Logging.d(LOGTAG, "putJsonObj JSONException", e);
				}
			}
		}
	}

	private void putJsonIntList(JSONObject jsonobj, String name,
			ArrayList<Integer> list) {
		try {
			// A null or empty list adds no key at all, rather than an empty array.
			if (!(jsonobj == null || name == null || list == null || list
					.size() <= 0)) {
				JSONArray arr = new JSONArray();
				for (int i : list) {
					arr.put(i);
				}
				jsonobj.put(name, arr);
			}

		} catch (JSONException e) {
			if (Logging.isDebugLogging()) {
				Logging.d(LOGTAG, "putJsonObj JSONException", e);
			}
		}
	}
}
