package app;

import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.OnDecodeResultListener;
import com.iflytek.sdk.thread.handler.ICallbackMessage;

import java.util.ArrayList;

/**
 * Receives decoder messages on the callback thread and folds each DecodeState into the one cached
 * decodeResult. All DecodeResult getters read that cache, and
 * getCandidateWord/hasMoreCandidateWord can refresh it with a blocking decoder query.
 */
final class DecodeResultCache
		implements DecodeResult, ICallbackMessage {

	private static final String TAG = DecodeResultCache.class.getSimpleName();

	/**
	 * 最后解码或者做引擎操作结果。
	 */
	private DecodeState decodeResult = new DecodeState();

	/**
	 * 解码器，用于调用解码，获取候选。
	 */
	private MessageSender decoder;
	
	private EngineContext sessionParam;
	private SpellContext configParam;

	private OnDecodeResultListener listener;

	private InputLogger inputLogger;

	DecodeResultCache(EngineContext sessionParam,
							   SpellContext configParam) {
		this.sessionParam = sessionParam;
		this.configParam = configParam;
	}

	public void setDecoder(MessageSender decoder) {
		this.decoder = decoder;
	}

	/**
	 * 设置监听器。
	 *
	 * @param listener 解码监听器。
	 */
	public void setListener(OnDecodeResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onMessage(Message msg) {

		// With no listener, only full results (1) and preload results (11) still update the cache,
		// so later getters stay current. Every other event is dropped.
		if (listener == null) {
			if (msg.what == 1) {
				DecodeState r = (DecodeState) msg.obj;
				r.applyTo(decodeResult, sessionParam, configParam);
			} else if (msg.what == 11) {
				DecodeState r = (DecodeState) msg.obj;
				r.applyPreloadTo(decodeResult);
			}
			return;
		}

		if (Logging.isDebugLogging())
			Logging.d(TAG,
					"onMessage" + "--threadId:"
							+ Thread.currentThread().getId() + " msg.what:"
							+ msg.what);

		// arg1 always carries the function id. The obj type differs per code, and each cast below
		// assumes the sender used the matching type.
		switch (msg.what) {
		case 1:
			dispatchResult(msg.arg1, (DecodeState) msg.obj);
			break;
		case 2:
			dispatchError(msg.arg1, msg.arg2);
			break;
		case 3:
			dispatchText(msg.arg1, (String) (msg.obj), msg.arg2);
			break;
		// For deletes, arg2 holds the old length and obj boxes the new length as an Integer.
		case 4: {
			int oldLen =  msg.arg2;
			int newLen = (Integer) msg.obj;
			dispatchDelete(msg.arg1, oldLen, newLen);
            break;
        }
		case 5: {
			ChooseInfo ci = (ChooseInfo) (msg.obj);
			dispatchChoose(msg.arg1, ci);
            break;
        }
		case 7:
			dispatchCommand(msg.arg1);
			break;
		case 10:
			dispatchInput(msg.arg1, msg.arg2);
			break;
		case 8:
			dispatchHcrTimeout();
			break;
		case 9:
			dispatchFilterChange(msg.arg1);
			break;
		case 11: {
			dispatchPreloadResult(msg.arg1, (DecodeState) msg.obj);
			break;
		}
		}
	}

	@Override
	public int getCandidateWordCount() {
		return decodeResult.candidates.size();
	}

	@Override
	public int getCombinationWordCount() {
		return decodeResult.combinationCount;
	}

	private void dispatchInput(int function, int ch) {
		listener.onInput(function, (char) ch);
	}

	private void dispatchFilterChange(int function) {
		listener.onFilterChange(function);
	}

	private void dispatchChoose(int function, ChooseInfo chInfo) {
		listener.onChoose(function, chInfo.candidatePos, chInfo.text, chInfo.info, chInfo.extra,
				chInfo.flag);
		// Recycled once the listener returns, so the listener must not keep the ChooseInfo.
		chInfo.recycle();
	}

	private void dispatchCommand(int function) {
		listener.onCommand(function);
	}

	private void dispatchDelete(int function, int oldLen, int newLen) {
		listener.onDelete(function, oldLen, newLen);
	}

	private void dispatchText(int first, String str, int second) {
		listener.onText(first, str, second);
	}

	private void dispatchError(int function, int errorCode) {
		listener.onError(function, errorCode);
	}

	private void dispatchResult(int function, DecodeState r) {
		// 刷新解码结果。
		r.applyTo(decodeResult, sessionParam, configParam);
		// lastEntry/lastOperation mark which path last refreshed the cache: 1/1 pushed result, 1/4
		// preload, 2/2 has-more query, 3/3 candidate fetch.
		DecodeStats.lastEntry = 1;
		DecodeStats.lastOperation = 1;
		// Loaded list size goes in the high 16 bits and total count in the low 16, e.g. 5 loaded
		// of 40 gives (5 << 16) | 40 = 327720. Counts above 65535 spill into the high half.
		DecodeStats.lastDecodeCounts = (r.candidates.size() << 16) | r.candidateCount;
		listener.onResult(function);
	}

	private void dispatchPreloadResult(int function, DecodeState r) {
		// 刷新解码结果。
		r.applyPreloadTo(decodeResult);
		DecodeStats.lastEntry = 1;
		DecodeStats.lastOperation = 4;
		DecodeStats.lastDecodeCounts = (r.candidates.size() << 16) | r.candidateCount;
		listener.onResult(function);
	}

	private void dispatchHcrTimeout() {
		listener.onHcrTimeout();
	}

	/**
	 * Builds and hands over the exception only when crash collection is on. Type 1 is a position
	 * out of range, 2 is no decoder reply, 3 is still not loaded after refresh.
	 */
	private void reportIllegalCandidate(int type, int pos, int wc, int cc) {
		if (CrashHelper.isCrashCollectOpen()) {
			Throwable thw = new RuntimeException(DecodeStats.describe() + ",type:" + type + ","
					+ "getcndidate illegal:pos:" + pos + ",count:" + wc
					+ ",candidatelistCnt:" + cc);
			CrashHelper.throwCatchException(thw);
		}
	}

	/**
	 * Returns null on every failure. A position within the count but past the loaded list triggers
	 * a blocking query (what 15), and the reply replaces the cache.
	 */
	@Override
	public ICandidateWord getCandidateWord(int pos) {

		if (Logging.isDebugLogging())
			Logging.d(TAG, "getCandidateWord" + "--threadId:"
					+ Thread.currentThread().getId() + " pos:" + pos
					+ " wordCount:" + decodeResult.candidateCount);

		if (pos < 0 || pos >= decodeResult.candidateCount) {
			reportIllegalCandidate(1, pos, decodeResult.candidateCount, decodeResult.candidates.size());
			return null;
		}
		if (pos >= decodeResult.candidates.size()) {

			// 查询候选。
			Message m = Message.obtain();
			m.what = 15;
			m.arg1 = pos;
			m.obj = decodeResult.sid;
			DecodeState r = decoder.sendMessageSync(m);
			
			if (r == null) {
				reportIllegalCandidate(2, pos, decodeResult.candidateCount,
						decodeResult.candidates.size());
				return null;
			}
			r.applyTo(decodeResult, sessionParam, configParam);

			DecodeStats.lastEntry = 3;
			DecodeStats.lastOperation = 3;
			DecodeStats.lastCandidateCounts = (r.candidates.size() << 16) | r.candidateCount;
			// 防止返回之后，候选发生变化，候选数量越界。
			if (pos >= decodeResult.candidates.size()) {
				reportIllegalCandidate(3, pos, decodeResult.candidateCount,
						decodeResult.candidates.size());
				return null;
			}
		}
		return decodeResult.candidates.get(pos);
	}

	/**
	 * Asks the decoder (what 16) every time, unless the cache is marked complete and pos is past
	 * the count. A null reply means no more.
	 */
	@Override
	public boolean hasMoreCandidateWord(int pos) {
		// 当前已知没有更多的候选，并且pos已越界，则不需要引擎查询。
		if (decodeResult.candidatesComplete && pos >= decodeResult.candidateCount)
			return false;

		// 查询候选。
		Message m = Message.obtain();
		m.what = 16;
		m.arg1 = pos;
		m.obj = decodeResult.sid;
		DecodeState r = decoder.sendMessageSync(m);
		if (r == null)
			return false;
		r.applyTo(decodeResult, sessionParam, configParam);

		DecodeStats.lastEntry = 2;
		DecodeStats.lastOperation = 2;
		DecodeStats.lastMoreCandidateCounts = (r.candidates.size() << 16) | r.candidateCount;

		// 返回pos是否在当前有效候选数量之内。
        return decodeResult.candidateCount > pos;
    }

	@Override
	public String getCombinationWord(int pos) {

		// Positions out of range, negatives included, give null rather than an exception.
		ArrayList<String> cword = decodeResult.combinationWords;

		if (Logging.isDebugLogging())
			Logging.d(TAG, "getCandidateWord" + "--threadId:"
					+ Thread.currentThread().getId() + " pos:" + pos
					+ " combCount:" + decodeResult.combinationWords.size());

		// 查询联想。
		if (0 <= pos && pos < cword.size()) {
			return cword.get(pos);
		}
		return null;
	}

	@Override
	public int getCombinationSelectPos() {
		return decodeResult.combinationSelectPos;
	}

	@Override
	public String getComposingDisplayText() {
		return decodeResult.composing == null ? null : decodeResult.composing.getDisplayText();
	}

	@Override
	public String getInputSpell() {
		return decodeResult.decodeText;
	}
	
	@Override
	public int getFixedTextLength() {
		return decodeResult.composing == null ? 0 : decodeResult.composing.getFixedLength();
	}
	
    @Override
    public int getActivePosForDisplay() { 
        return decodeResult.activePosForDisplay;
    }
    
	@Override
	public int getValidTextLength() {
		return decodeResult.composing == null ? 0 : decodeResult.composing.getValidLength();
	}

	@Override
	public boolean isSpellEmpty() {
		return decodeResult == null || decodeResult.decodeText == null
				|| decodeResult.decodeText.length() == 0;
	}
	
	@Override
    public int getEditCursorPos(){
        return decodeResult.cursorIndex;
    }
	
	@Override
	public int getComposeStatus() {
		return decodeResult.composeFlags;
	}
	
	@Override
	public void setComposeStatus(int status) {
		// Changes only the local cache. Nothing is sent to the decoder.
		decodeResult.composeFlags = status;
	}

	@Override
	public ArrayList<Byte> getCorrectFlags() {
		return decodeResult.composing == null ? null : decodeResult.composing.getCorrectFlags();
	}

	@Override
	public String getPinyinTip() {
		return decodeResult.tipWord;
	}

	@Override
	public void setEditCursorPos(int cursor) {
		// The cache is updated before the asynchronous message 19, so getters see the new cursor
		// before the decoder replies.
		decodeResult.cursorIndex = cursor;
		Message m = Message.obtain();
		m.what = 19;
		m.arg1 = cursor;
		decoder.sendMessage(m);
	}

	@Override
	public boolean hasCloudResult() {
		return decodeResult.hasCloudResult;
	}

	@Override
	public String getCloudResult() {
		ICandidateWord cw = decodeResult.cloudResult;
		// Logs on every call, so repeated reads log the same cloud word again.
		if (inputLogger != null && cw != null) {
			inputLogger.showPinyinCloudResult(cw.getWord(), false, -1);
		}
		return cw != null ? cw.getWord() : null;
	}
	
	@Override
	public int getCloudResultInfo() {
	    ICandidateWord cw = decodeResult.cloudResult;
	    // Gives 0 when there is no cloud word.
	    return cw != null ? cw.getInfo().getFlagInfo() : 0;
	}

	@Override
	public void chooseCloudResult() {
		// Asynchronous and leaves the cache untouched. The new state arrives later through
		// onMessage.
		Message m = Message.obtain();
		m.what = 29;
		decoder.sendMessage(m);
	}
	
	@Override
	public CloudRequestStatus getCloudRequestStatus() {
		return decodeResult.cloudStatus;
	}

	@Override
	public int getResultType() {
		return decodeResult.decodeType;
	}

	@Override
	public void setInputLoggerWarpper(InputLogger il) {
		inputLogger = il;
	}

}
