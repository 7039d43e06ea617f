/*
 * Drives handwriting recognition: touch points accumulate in a CandidateEntry, each finished
 * stroke goes to the local engine (and, in engine modes 2 and 3, to the cloud decoder), and
 * finishDecoding turns the engine's results into the shared DecodeState candidate list, possibly
 * extended with associated phrases. Cloud answers arrive through onCloudResult, are posted to
 * LocalEngineHandler, and are merged by updateCloudCandidate only while their request flag still
 * equals decodeState.sid. initEngine must run before the stroke and settings methods, since they
 * use the engine without a null check. Committed single characters are fed back to the engine's
 * learning dictionary.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.smart.api.decoder.AbsCloudDecoder;
import com.iflytek.inputmethod.smart.api.decoder.HcrDecode;
import com.iflytek.inputmethod.smart.api.entity.HcrResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.HcrSettings;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.util.ArrayList;
import java.util.List;

public class HcrDecoderImpl extends BaseDecoder implements HcrInputDecoder, HcrDecode, HcrSettings {
    private LocalHcrEngine engine;
    private CloudEngine cloudDecoder;
    private CandidateFetcher resultFetcher;
    /**
     * Points of the strokes written since the last clear, each stroke closed by a (-1, -1) marker;
     * created lazily on the first input point.
     */
    private CandidateEntry points;
    private InputLogger inputLogger;
    /**
     * Zero until the first learn-dictionary save, so the first periodicSave always saves.
     */
    private long lastDictSaveTime;
    /**
     * Read from the callback; values 2 and 3 enable cloud forwarding, and 3 also inserts a cloud
     * placeholder candidate.
     */
    private int hcrEngineMode;
    /**
     * Placeholder candidate created once and reused for every mode-3 decode.
     */
    private HcrResult cloudResult;
    /**
     * Created only once a cloud-enabled mode is seen; while null, cloud results are discarded.
     */
    private Handler localHandler;
    private PointSaver pointSaver;
    /**
     * When set from remote config, finishDecoding uses finishWithEngine and skips phrase
     * association.
     */
    private boolean useEngine;
    /**
     * Set by refreshConfig so the mode is reread at the start of the next writing session.
     */
    private boolean modeCheckPending;
    private SmartDecodeCallback decodeCallback;

    public HcrDecoderImpl(Context context, DecodeState decodeState, CandidateFetcher fetcher) {
        super(context, decodeState);
        resultFetcher = fetcher;
    }

    public void setCloudDecoder(AbsCloudDecoder decoder) {
        // The cast needs a CloudEngine; any other AbsCloudDecoder throws ClassCastException, while
        // null just leaves cloud calls off.
        cloudDecoder = (CloudEngine) decoder;
        if (cloudDecoder != null) {
            cloudDecoder.setResultListener(this);
        }
    }

    @Override
    public void inputPoint(int x, int y, int action) {
        if (inputLogger != null) {
            inputLogger.input(x, y, System.currentTimeMillis(), action);
        }
        if (points == null) {
            points = new CandidateEntry();
        }
        // Rereading the mode only when no points are pending keeps all strokes of one session
        // under the same engine mode.
        if (modeCheckPending && points.isEmpty()) {
            modeCheckPending = false;
            hcrEngineModeChange();
        }
        switch (action) {
            case 0:
                points.addPoint(x, y);
                break;
            case 1:
            // Actions 1 and 3 both end a stroke.
            case 3:
                if (decodeListener != null) {
                    decodeListener.onWritingEnd();
                }
                points.addPoint(x, y);
                // (-1, -1) marks the end of a stroke
                points.addPoint(-1, -1);
                onPointsFinished();
                // While ActiveCounter is active the points are neither decoded nor cleared, so
                // they carry over and are decoded together with the next stroke that ends while it
                // is inactive.
                if (!ActiveCounter.isActive()) {
                    decodePoints(points);
                    points.clear();
                }
                break;
            default:
                points.addPoint(x, y);
                break;
        }
    }

    /**
     * Feeds all pending points to the local engine as one batch and mirrors them to the cloud
     * decoder in cloud modes.
     */
    private void decodePoints(CandidateEntry points) {
        // Native state is reset to 0 whenever the engine reports state 2, before the stroke is
        // added.
        if (engine.getState() == 2) {
            SmartNativeUtils.resetState(0);
        }
        int result = engine.addStroke(points.getPoints(), points.getPointCount());
        // A result of -1 discards every stroke the engine holds and reports state 17 to the
        // listener with HCR flags.
        if (result == -1) {
            engine.clearStrokes();
            int flags = SmartResultType.getResultType(getFlagBits(), 65536);
            if (decodeListener != null) {
                decodeListener.onStateChanged(flags, 17);
            }
        }
        if ((hcrEngineMode == 2 || hcrEngineMode == 3) && cloudDecoder != null) {
            cloudDecoder.setCloudCallback(points);
        }
    }

    private void onPointsFinished() {
    }

    @Override
    public void cancelCloudRequest() {
        if (cloudDecoder != null) {
            cloudDecoder.resetCloud();
        }
    }

    @Override
    public void setDecodeCallback(SmartDecodeCallback callback) {
        decodeCallback = callback;
    }

    /**
     * The callback must be non-null; it is stored before hcrEngineModeChange because that method
     * reads the mode from it. Each call creates a new engine without releasing an earlier one, and
     * returns the engine's init result.
     */
    public boolean initEngine(SmartDecodeCallback callback) {
        engine = new LocalHcrEngine();
        inputLogger = callback.getInputLoggerWarpper();
        decodeCallback = callback;
        hcrEngineModeChange();
        return engine.init(context, callback);
    }

    public void clearAndRelease() {
        if (points != null) {
            points.clear();
        }
        releaseEngine();
    }

    @Override
    protected int getFlagBits() {
        return SmartResultType.DECODE_HCR;
    }

    @Override
    public void hcrEngineModeChange() {
        hcrEngineMode = decodeCallback.getHcrEngineMode();
        // The handler is created once and kept even if the mode later leaves 2 or 3, so cloud
        // results can still be posted to it.
        if ((hcrEngineMode == 2 || hcrEngineMode == 3) && localHandler == null) {
            localHandler = new LocalEngineHandler(this, "local_engine", 0);
        }
    }

    @Override
    public void setWritingArea(int left, int top, int right, int bottom) {
        // Settings always reach the local engine; the cloud decoder gets the same value through
        // setParm parameters 48, 32 or 16 only in cloud modes.
        engine.setWritingArea(left, top, right, bottom);
        if ((hcrEngineMode == 2 || hcrEngineMode == 3) && cloudDecoder != null) {
            cloudDecoder.setParm(48, 0, new Rect(left, top, right, bottom));
        }
    }

    @Override
    public void setGestureEnable(boolean gestureEnable) {
        engine.setGestureEnable(gestureEnable);
        if ((hcrEngineMode == 2 || hcrEngineMode == 3) && cloudDecoder != null) {
            cloudDecoder.setParm(32, gestureEnable ? 1 : 0, null);
        }
    }

    @Override
    public void setRecogManner(int position) {
        engine.setRecogManner(position);
        if ((hcrEngineMode == 2 || hcrEngineMode == 3) && cloudDecoder != null) {
            cloudDecoder.setParm(16, position, null);
        }
    }

    @Override
    public void updateAndsaveLearDict() {
        periodicSave();
    }

    @Override
    public void resumeRelearn() {
        engine.resumeRelearn();
    }

    @Override
    public void pauseRelearn() {
        engine.pauseRelearn();
    }

    private void releaseEngine() {
        // Dictionaries are saved before release; nulling the field lets ensureEngineReady build a
        // new engine later.
        if (engine != null) {
            engine.saveDicts();
            engine.release();
            engine = null;
        }
    }

    @Override
    public void reset() {
        if (points != null && !points.isEmpty()) {
            points.clear();
        }
    }

    /**
     * Ends the writing session: finishes recognition, rebuilds decodeState from the engine's
     * candidates and notifies the listener, or reports a gesture key when the top candidate is a
     * control character. Nothing is reported when the engine returns no candidates.
     */
    public void finishDecoding() {
        if (decodeListener != null) {
            decodeListener.onDecodeStart();
        }
        // The millisecond clock is truncated to its low 32 bits and may be negative; it serves
        // only as the request flag and sid that cloud answers must match.
        int timestamp = (int) System.currentTimeMillis();
        if ((hcrEngineMode == 2 || hcrEngineMode == 3)
                && cloudDecoder != null) {
            cloudDecoder.setRequestFlag(timestamp);
        }
        // The engine already holds the strokes from decodePoints, so the local point buffer is
        // emptied here.
        points.clear();
        Logging.e("HcrDecoderImpl", "是否走引擎：" + useEngine);
        if (useEngine) {
            engine.finishWithEngine();
        } else {
            engine.finish();
        }
        ArrayList<HcrResult> candidates = engine.getResults();
        if (inputLogger != null) {
            inputLogger.hcrGetLocalResult(System.currentTimeMillis());
        }
        if (candidates.size() > 0) {
            // filterCandidates may remove entries, so the list can be empty afterwards, which
            // yields an empty candidate list.
            int errorCode = filterCandidates(candidates);
            if (errorCode == 0) {
                int result = 0;
                if (!useEngine) {
                    String candidate = candidates.isEmpty() ? null : candidates.get(0).getWord();
                    SmartResult[] sentences = null;
                    // Association runs only for a single-character top candidate; the count is
                    // capped at 3, so 5 associated phrases yield 3, fetched from index 0.
                    if (!TextUtils.isEmpty(candidate) && candidate.length() == 1) {
                        char[] letter = candidate.toCharArray();
                        result = SmartNativeUtils.associate(letter, letter.length, false, 0);
                        if (result > 3) {
                            result = 3;
                        }
                        if (result > 0) {
                            sentences = new SmartResult[result];
                            resultFetcher.getAssociateResults(0, result, sentences);
                        }
                    }
                    decodeState.clear();
                    decodeState.decodeType = getFlagBits();
                    // With candidates A to E and associations X1, X2 the list becomes A, B, C, X1,
                    // X2, D, E; with three or fewer candidates the associations simply follow
                    // them.
                    if (result == 0 || sentences == null) {
                        decodeState.candidates.addAll(candidates);
                    } else if (candidates.size() <= 3) {
                        decodeState.candidates.addAll(candidates);
                        addPrefixedResults(sentences, candidate);
                    } else {
                        // associated results go right after the first three candidates
                        for (int i = 0; i < candidates.size(); i++) {
                            if (i == 3) {
                                addPrefixedResults(sentences, candidate);
                            }
                            decodeState.candidates.add(candidates.get(i));
                        }
                    }
                } else {
                    decodeState.clear();
                    decodeState.decodeType = getFlagBits();
                    decodeState.candidates.addAll(candidates);
                }
                decodeState.candidateCount = decodeState.candidates.size();
                decodeState.sid = timestamp;
                // In mode 3 the placeholder is passed through updateCloudCandidate with the
                // current sid, which inserts it at the keep index when isCloudPerch recognizes it,
                // before the listener sees the list.
                if (hcrEngineMode == 3) {
                    if (cloudResult == null) {
                        cloudResult = new HcrResult();
                        cloudResult.setWordFlagInfo(SmartResultType.mergeCloud(SmartResultType.DECODE_HCR, 0x50000000));
                    }
                    updateCloudCandidate(new CloudResultHolder(this, cloudResult, decodeState.sid), timestamp);
                }
                if (decodeListener != null) {
                    decodeListener.onResult(SmartResultType.getResultType(getFlagBits(), 65536), decodeState);
                }
            } else {
                // A negative gesture code discards pending points and replaces the normal result.
                reset();
                if (decodeListener != null) {
                    decodeListener.onGestureKey(errorCode);
                }
            }
        }
    }

    /**
     * Each non-null phrase whose word is not an ignorable tail symbol gets the candidate
     * prepended, e.g. candidate "a" and phrase "bc" give "abc", and is appended to decodeState.
     * Contact words keep the plain HCR flag; others also get the 0x80000000 bits.
     */
    private void addPrefixedResults(SmartResult[] sentences, String candidate) {
        SmartResult sentence;
        for (int i = 0; i < sentences.length; i++) {
            sentence = sentences[i];
            if (sentence != null) {
                final String word = sentence.getWord();
                if (word != null && !EngineUtils.canIgnoreSentenceTailSym(word)) {
                    sentence.setWord(candidate + word);
                    if (EngineUtils.isContactWord(sentence.getInfo().getWordContext())) {
                        sentence.getInfo().setFlagInfo(SmartResultType.DECODE_HCR);
                    } else {
                        sentence.getInfo().setFlagInfo(SmartResultType.mergeCloud(SmartResultType.DECODE_HCR, 0x80000000));
                    }
                    decodeState.candidates.add(sentence);
                }
            }
        }
    }

    /**
     * Returns a negative key code when the top word is exactly one of four control characters,
     * e.g. "\r" gives -1001, leaving the list unchanged. Otherwise removes, in place, every
     * candidate containing any of those characters and returns 0; null or empty input returns 0.
     */
    protected int filterCandidates(List<? extends ICandidateWord> candidates) {
        int errorCode = 0;
        if (candidates != null && !candidates.isEmpty()) {
            String singleWord = candidates.get(0).getWord();
            if (singleWord != null && singleWord.length() == 1) {
                // a single control character is a gesture mapped to a key code
                switch (singleWord.charAt(0)) {
                    case '\b':
                        return -1007;
                    case '\t':
                        return -1071;
                    case '\r':
                        return -1001;
                    case '\u001e':
                        return -1028;
                    default:
                        break;
                }
            }
            // The index advances only when nothing is removed, so entries shifting down after a
            // removal are still checked.
            for (int i = 0; i < candidates.size(); ) {
                if (containsSkipChar(candidates.get(i).getWord())) {
                    candidates.remove(i);
                } else {
                    i++;
                }
            }
        }
        return errorCode;
    }

    private boolean containsSkipChar(String word) {
        boolean contains = false;
        // Null or empty words count as not containing a skip character.
        if (!TextUtils.isEmpty(word)) {
            for (int i = 0; i < word.length(); ) {
                contains = isSkipChar(word.charAt(i));
                if (contains == true) {
                    contains = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        return contains;
    }

    private boolean isSkipChar(int cc) {
        // Codes 8, 9, 13 and 30 are the same four characters that filterCandidates maps to gesture
        // keys.
        return cc == 8 || cc == 9 || cc == 13 || cc == 30;
    }

    private int getKeepCount() {
        // Cloud results go to index 1, after the top local candidate, or to index 0 when the list
        // is empty.
        int result = decodeState.candidates.size();
        return result > 1 ? 1 : result;
    }

    /**
     * Merges one cloud answer into decodeState, on the LocalEngineHandler thread for cloud results
     * and directly from finishDecoding for the placeholder. Answers whose request flag differs
     * from the current sid are stale and ignored.
     */
    void updateCloudCandidate(CloudResultHolder resultHolder, int requestFlag) {
        if (decodeState.sid == requestFlag) {
            int result = getKeepCount();
            // A null holder means the cloud returned nothing: the placeholder at the keep index,
            // if present, is removed and the listener is told with the 0x30000000 bits.
            if (resultHolder == null) {
                ICandidateWord item = null;
                if (decodeState.candidates.size() > result) {
                    item = decodeState.candidates.get(result);
                    if (SmartResultType.isCloudPerch(item)) {
                        decodeState.candidates.remove(result);
                        decodeState.candidateCount--;
                    }
                }
                if (decodeListener != null) {
                    decodeListener.onResult(SmartResultType.getResultType(getFlagBits() | 0x30000000, 65536), decodeState);
                }
            } else {
                String word;
                // A word already in the list only removes the placeholder; otherwise it overwrites
                // the keep-index entry or is inserted there. Example: [A, placeholder, B] with
                // cloud word C becomes [A, C, B]; with cloud word B it becomes [A, B].
                if (!SmartResultType.isCloudPerch(resultHolder.result)) {
                    word = resultHolder.result.getWord();
                    boolean exist = false;
                    // A null cloud word changes nothing and triggers no notification.
                    if (word != null) {
                        for (ICandidateWord item : decodeState.candidates) {
                            String itemWord = item.getWord();
                            if (word.equals(itemWord)) {
                                exist = true;
                                if (decodeState.candidates.size() > result
                                        && SmartResultType.isCloudPerch(decodeState.candidates.get(result))) {
                                    decodeState.candidates.remove(result);
                                    decodeState.candidateCount--;
                                }
                                break;
                            }
                        }
                        if (!exist) {
                            if (decodeState.candidates.size() > result) {
                                decodeState.candidates.set(result, resultHolder.result);
                            } else {
                                decodeState.candidates.add(result, resultHolder.result);
                                decodeState.candidateCount++;
                            }
                        }
                        if (inputLogger != null) {
                            inputLogger.showHcrResultCloud(word, exist ? 1 : 0, result);
                        }
                        if (decodeListener != null) {
                            decodeListener.onResult(SmartResultType.getResultType(getFlagBits() | 0x30000000, 65536), decodeState);
                        }
                    }
                } else {
                    // The placeholder is inserted without notification because finishDecoding
                    // notifies right after this call.
                    decodeState.candidates.add(result, resultHolder.result);
                    decodeState.candidateCount++;
                }
            }
        }
    }

    @Override
    public void onCloudError(int code) {
    }

    @Override
    public void onCloudResult(ArrayList<HcrResult> arrayList, int i) {
        // Only the first cloud result is used; it is flagged 0x30000000 and posted with request
        // flag i as arg1, which updateCloudCandidate compares with the sid. A null or empty list
        // posts a null holder, which removes the placeholder.
        if (localHandler != null) {
            CloudResultHolder resultHolder = null;
            if (arrayList != null && arrayList.size() > 0) {
                resultHolder = new CloudResultHolder(this, arrayList.get(0), i);
                resultHolder.result.setWordFlagInfo(0x30000000);
            }
            localHandler.sendMessage(localHandler.obtainMessage(1, i, 0, resultHolder));
        }
    }

    public void setInputLogger(InputLogger inputLogger) {
        this.inputLogger = inputLogger;
        if (cloudDecoder != null) {
            cloudDecoder.setInputLogger(inputLogger);
        }
    }

    public void refreshConfig() {
        // The config value must equal 1 to enable useEngine; the mode itself is reread lazily on
        // the next input point with no pending points.
        useEngine = BlcConfig.getConfigValue("110157") == 1;
        modeCheckPending = true;
    }

    /**
     * Teaches the engine the current top result via commitPoints, then saves the learn dictionary
     * if more than 24 hours (86,400,000 ms) have passed since the last save. Math.abs makes a
     * clock set back by over a day also trigger a save.
     */
    private void periodicSave() {
        ArrayList<HcrResult> candidates = engine.getResults();
        HcrResult result = candidates.isEmpty() ? null : candidates.get(0);
        commitPoints(result, false);
        if (Math.abs(System.currentTimeMillis() - lastDictSaveTime) > 24 * 60 * 60 * 1000) {
            engine.updateLearnDict(false);
            engine.saveLearnDict();
            lastDictSaveTime = System.currentTimeMillis();
        }
    }

    /**
     * Points are learned only when the candidate is a non-cloud single-character result; null,
     * cloud-flagged or multi-character candidates just clear them. saveFlag also persists the
     * character and points through a lazily created PointSaver.
     */
    private void commitPoints(ICandidateWord candidate, boolean saveFlag) {
        if (points != null && !points.isEmpty()) {
            String candidateWord;
            if (candidate == null) {
                clearInputPoints();
            } else if (SmartResultType.isCloudResult(candidate.getInfo().getFlagInfo())) {
                clearInputPoints();
            } else if ((candidateWord = candidate.getWord()) == null || candidateWord.length() != 1) {
                points.clear();
            } else {
                if (saveFlag) {
                    if (pointSaver == null) {
                        pointSaver = new PointSaver(context);
                    }
                    SavedPointRecord pair = new SavedPointRecord(candidateWord, points);
                    pointSaver.save(pair);
                    if (Logging.isDebugLogging()) {
                        Logging.e("HcrDecoderImpl", "before saved points:" + pair.toString());
                        // With debug logging the record is read back right after saving to show
                        // what was stored.
                        SavedPointRecord testPair = pointSaver.load();
                        if (testPair != null) {
                            Logging.e("HcrDecoderImpl", "saved points:" + testPair.toString());
                        }
                    }
                }
                engine.learn(points.getPoints(), points.getPointCount(), candidateWord);
                clearInputPoints();
            }
        }
    }

    private void clearInputPoints() {
        if (points != null) {
            points.clear();
        }
    }

    @Override
    public boolean ensureEngineReady() {
        // A released or never-created engine is rebuilt with the stored callback, returning its
        // init result; otherwise the engine's readiness is returned.
        if (engine == null) {
            return initEngine(decodeCallback);
        }
        return engine.isReady();
    }
}
