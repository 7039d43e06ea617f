package app;

import com.iflytek.inputmethod.smart.api.interfaces.CloudDecoder;

/**
 * Cloud decoder extended with request ids, a request range and a word request call. cancel is
 * redeclared from CloudDecoder.
 */
public interface CloudRequestEngine extends CloudDecoder {

    int getRequestId();

    void setRequestRange(int start, int end);

    boolean requestCloudWord(char ch, String cloudSpellWhenEnter,
                             String currentWord, int requestType, int localReqTag,
                             String cloudSpell, String dictSources, boolean spellEmpty);

    int getCloudCount();

    void setResultListener(CandidateListener listener);

    void setParam(int key, int value);

    /** The size of the last reply, for the input log. */
    int getRequestInfo();

    /** How long the last request took, in ms. */
    int getElapsedTime();

    @Override
    void cancel();
}
