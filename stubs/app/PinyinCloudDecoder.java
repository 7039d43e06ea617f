// Stand-in for the pinyin cloud decoder, which sends the spelling being typed to the cloud
// input server and hands the server's candidates to the decoder. No such server is reachable
// here, so no request is ever sent: requestCloudWord answers false, as the real decoder does
// when the network is off, and the local candidates stand alone.
package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.decoder.AbsCloudDecoder;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

public class PinyinCloudDecoder extends AbsCloudDecoder implements CloudRequestEngine {

    private final Context context;
    private SmartDecodeCallback decodeCallback;
    private CandidateListener resultListener;
    private final android.util.SparseIntArray params = new android.util.SparseIntArray();
    private int requestStart;
    private int requestEnd;

    public PinyinCloudDecoder(Context context) {
        this.context = context;
    }

    public void setDecodeCallback(SmartDecodeCallback callback) {
        this.decodeCallback = callback;
    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public void setRequestRange(int start, int end) {
        this.requestStart = start;
        this.requestEnd = end;
    }

    @Override
    public boolean requestCloudWord(char ch, String cloudSpellWhenEnter, String currentWord, int requestType,
                                    int localReqTag, String cloudSpell, String dictSources, boolean spellEmpty) {
        return false;
    }

    @Override
    public int getCloudCount() {
        return 0;
    }

    @Override
    public void setResultListener(CandidateListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void setParam(int key, int value) {
        params.put(key, value);
    }

    @Override
    public int getRequestInfo() {
        return 0;
    }

    @Override
    public int getElapsedTime() {
        return 0;
    }

    @Override
    public void cancel() {
    }
}
