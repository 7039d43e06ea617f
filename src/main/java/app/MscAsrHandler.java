/*
 * Runs the recognizer's engine calls as messages on an async handler named "msc". Each message
 * code picks one handler method, and each method reads and writes fields of the shared
 * MscRecognizer: its status, engine, session statistics, listener and error detail. The status
 * moves to INITED on init, from SESSBEGIN to AUDIOEND on stop, back to INITED after an abort, and
 * to UNINIT on uninit. Audio is written only while the status is SESSBEGIN.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.inputmethod.speechengine.msc.impl.MscRecognizer;
import com.iflytek.sdk.thread.handler.AsyncHandler;
import com.iflytek.vad.VadFileLog;

public class MscAsrHandler extends AsyncHandler {

	/**
	 * Message what codes. Whoever sends a message must use these values, with arg1, arg2 and obj
	 * filled as handleMessage reads them.
	 */
	private final static int INIT_ENGINE = 1;
	private final static int UNINIT_ENGINE = 2;
	private final static int PUT_AUDIO_DATA = 3;
	private final static int SET_ENGINE_INT_PARAMETER = 4;
	private final static int SET_ENGINE_STRING_PARAMETER = 5;
	private final static int DISPATCH_ENGINE_COMMAND = 6;

	private final static int UPDATE_SESSION_INFO = 7;
	private final static int STOP_RECOGNIZE = 8;
	private final static int ABORT_RECOGNIZE = 9;

	final MscRecognizer recognizer;

	public MscAsrHandler(MscRecognizer recognizer) {
		super("msc", 0);
		this.recognizer = recognizer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// For INIT_ENGINE, obj is the app id and arg1 the timeout. For PUT_AUDIO_DATA, obj is the
		// byte buffer and arg1 its length. For STOP_RECOGNIZE no payload is read. Unknown codes
		// are ignored.
		switch (msg.what) {
		case INIT_ENGINE:
			initEngine((String) msg.obj, msg.arg1);
			break;
		case UNINIT_ENGINE:
			uninitEngine();
			break;
		case STOP_RECOGNIZE:
			stopRecognize();
			break;
		case ABORT_RECOGNIZE:
			abortRecognize((String) msg.obj);
			break;
		case PUT_AUDIO_DATA:
			putAudioData((byte[]) msg.obj, msg.arg1);
			break;
		case SET_ENGINE_INT_PARAMETER:
			setEngineParameter(msg.arg1, msg.arg2);
			break;
		case SET_ENGINE_STRING_PARAMETER:
			setEngineStringParameter(msg.arg1, msg.arg2, (String) msg.obj);
			break;
		case DISPATCH_ENGINE_COMMAND:
			dispatchEngineCommand(msg.arg1, msg.arg2);
			break;
		case UPDATE_SESSION_INFO:
			updateSessionInfo((VadInfo) msg.obj);
			break;
		default:
			break;
		}
	}
	
	private void updateSessionInfo(VadInfo info) {
		if (null != info) {
			recognizer.mSessionInfo.setVadPositions(info.startPos, info.endPos, info.voicePos);
		}
	}
	
	private void initEngine(String appId, int initTimeout) {
		recognizer.mAppId = appId;
		recognizer.mInitTimeout = initTimeout;
		// The status is set to INITED before the engine's init call, and the outcome of that call
		// does not change it.
		recognizer.setStatus(RecognizerState.INITED);
		recognizer.mAsrEngine.init(recognizer.mAppId, recognizer.mInitTimeout);
		VadFileLog.deleteFile();
		MscLog.appendLog("onAsrInit");
		MscLog.appendLog("Initialize");
	}
	
	private void uninitEngine() {
		// Skipping when already UNINIT keeps a repeated uninit from ending and destroying the
		// engine twice.
		if (RecognizerState.UNINIT == recognizer.getStatus()) {
			MscLog.appendLog("NoNeedUninit");
		} else {
			// Any running session is aborted first, which pushes its results to the listener while
			// the engine still exists. Only then is the session ended and the engine destroyed.
			recognizer.abortRecognize("AppAbort");
			recognizer.setStatus(RecognizerState.UNINIT);
			recognizer.mAsrEngine.endSession("unint\0");
			recognizer.mAsrEngine.destroy();
			MscLog.appendLog("onAsrUninit");
			MscLog.appendLog("Uninitialize");	
		}
	}

	private void stopRecognize() {
		// The stop time is recorded whatever the status is.
		recognizer.mSessionInfo.markStop();
		MscLog.appendLog("StopRecognize");

		// There are three cases. During a session the audio is ended. With no session (INITED) the
		// listener only gets onStop. In any other status the listener gets the fixed error code
		// 801007.
		if(recognizer.getStatus() == RecognizerState.SESSBEGIN){
			recognizer.setStatus(RecognizerState.AUDIOEND);
			recognizer.mSessionInfo.markLastAudioUp();
			// If endAudio fails, the listener gets the engine's own error code and the status
			// stays AUDIOEND.
			boolean isEndSuccess = recognizer.mAsrEngine.endAudio(); 

			if(!isEndSuccess){
				recognizer.mErrDetail = "onAsrEnd.endPutData error";
				MscLog.appendLog(recognizer.mErrDetail);
				if(recognizer.mAsrListener != null){
					recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
				}
			}
		} else if (recognizer.getStatus() == RecognizerState.INITED) {
			if(recognizer.mAsrListener != null){
				recognizer.mAsrListener.onStop();
			}
		} else {
			recognizer.mErrDetail = "stopPutRecordData-mStatus=" + recognizer.getStatus();
			MscLog.appendLog(recognizer.mErrDetail);
			if(null != recognizer.mAsrListener) {
				recognizer.mAsrListener.onError(801007);
			}
		}
	}
	
	private void abortRecognize(String stopReason) {
		// Abort does nothing when no session is running (INITED) or when one was already aborted.
		if ((recognizer.mStatus == RecognizerState.INITED)
				|| (recognizer.mStatus == RecognizerState.ABORT)) {
			MscLog.appendLog("NoNeedAbortRecognize");
			return;
		}

		MscLog.appendLog("AbortRecognize" + stopReason);
		// Session statistics are handed to the engine as JSON under "sessinfo" before the session
		// ends, so they travel with this session.
		recognizer.mAsrEngine.setParam("sessinfo", recognizer.mSessionInfo.toJsonString());
		if (null != recognizer.mAsrListener) {
			recognizer.mAsrListener.onInfo(recognizer.mAsrEngine.getBeginTime(),
					recognizer.mAsrEngine.getEndTime());
		}
		
		// The listener sees onInfo first, then onResult with whatever endSession returns, and the
		// stop reason passed as errorDetail. After that the status returns to INITED.
		String results = recognizer.mAsrEngine.endSession(stopReason);
		if (null != recognizer.mAsrListener) {
			recognizer.mAsrListener.onResult(results, stopReason);
		}

		recognizer.setStatus(RecognizerState.INITED);
		MscLog.appendLog(stopReason);
	}
	
	private void putAudioData(byte[] buffer, int length) {
		// Audio is dropped unless the session has begun and no final result has arrived yet.
		if ((recognizer.mStatus != RecognizerState.SESSBEGIN)
				|| (recognizer.getStatus() == RecognizerState.INITED)
				|| (recognizer.getStatus() == RecognizerState.ABORT)
				|| recognizer.mResultDone) {
			return;
		}
		// Only the first write of a session records its time, because markFirstAudioUp keeps an
		// earlier value.
		recognizer.mSessionInfo.markFirstAudioUp();
		
		boolean isPutAudioSuccess = recognizer.mAsrEngine.writeAudio(buffer, length);
		if (!isPutAudioSuccess) {
			recognizer.mErrDetail = "putAudioData error";
			MscLog.appendLog(recognizer.mErrDetail);
			if (null != recognizer.mAsrListener) {
				recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
			}
			// After a failed write the listener gets onError and then, through the abort, onInfo
			// and onResult. The status ends at INITED.
			abortRecognize("AppAbort");
		}
	}
	
	/**
	 * key picks the setting and value carries its value; for on/off settings, any non-zero value
	 * means on. With a null engine, or a code outside 1 to 20, nothing happens.
	 */
	private void setEngineParameter(int key, int value) {
		if (null != recognizer.mAsrEngine) {
			switch (key) {
			case 1:
				recognizer.mAsrEngine.setAudioFormat(value);
				break;
			case 2:
				recognizer.mSessionInfo.markVadAudioUp(value);
				break;
			case 3:
				recognizer.mSessionInfo.addAudioWrite(value);
				break;
			case 4:
				recognizer.mSessionInfo.markRecOpen();
				break;
			case 5:
				recognizer.mSessionInfo.markRecReady();
				break;
			case 6:
				recognizer.mSessionInfo.markRecClose();
				break;
			case 7:
				recognizer.mSessionInfo.markRecStart();
				break;
			case 8:
				recognizer.mSessionInfo.setUserStopType(value);
				break;
			case 9:
				recognizer.mSessionInfo.markUiFirstResult();
				break;
			case 10:
				recognizer.mSessionInfo.markUiLastResult();
				break;

			case 11: {
				recognizer.mAsrEngine.setVadEnabled(value != 0 ? true : false);
				break;
			}
			case 12: {
				recognizer.mAsrEngine.setHmmSearchEnabled(value != 0 ? true : false);
				break;
			}
			case 13: {
				recognizer.mAsrEngine.setLogStatEnabled(value != 0 ? true : false);
				break;
			}
			case 14: {
				recognizer.mInitTimeout = value;
				recognizer.mAsrEngine.setInitTimeout(recognizer.mInitTimeout);
				break;
			}
			case 15: {
				recognizer.mGetResultMaybeTimeout = value;
				break;
			}
			case 16: {
				recognizer.mAsrEngine.setNetReuse(value != 0 ? true : false);
				break;
			}
			case 17: {
				recognizer.mAsrEngine.setLogLevel(value);
				break;
			}
			case 18: {
				recognizer.mAsrEngine.setOtherLangMixEnabled(value != 0 ? true : false);
				break;
			}
			case 19: {
				// Clears the flag whatever value holds.
				recognizer.mNeedCallBackGetResultTimeout = false;
				break;
			}
			case 20: {
				recognizer.mAsrEngine.setResultSaveEnabled(value != 0 ? true : false);
				break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * Same scheme as the integer settings, with the value in the string. type is read only by code
	 * 4.
	 */
	private void setEngineStringParameter(int key, int type, String value) {
		if (null != recognizer.mAsrEngine) {
			switch (key) {
			case 1:
				recognizer.mAsrEngine.setSessionId(value);
				break;
			case 2:
				recognizer.mAsrEngine.setCallerUps(value);
				break;
			case 3:
				recognizer.mAsrEngine.setPersonalInfo(value);
				break;
			case 4:
				recognizer.mAsrEngine.setUploadDataParam(value, type);
				break;
			case 5:
				recognizer.mAsrEngine.setSearchPath(value);
				break;
			case 6:
				recognizer.mAsrEngine.setLocalLibPath(value);
				break;
			case 7:
				recognizer.mAsrEngine.setLangType(value);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Unlike the two parameter setters, this method does not check the engine for null first.
	 */
	private void dispatchEngineCommand(int command, int value) {
		recognizer.mAsrEngine.sendCommand(command, value);
	}
}
