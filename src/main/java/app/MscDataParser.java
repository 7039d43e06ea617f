/*
 * Turns the recognizer's raw UTF-8 result bytes into the speech entities. toJson decodes and
 * parses the bytes and returns null for empty or malformed data, so every public parser returns
 * null in that case too. parseSmsResult walks the ws words, keeps each word's candidates, builds
 * the sentence from the first candidates and attaches parseSemantic's result when a sem object is
 * present. parseUrlResult and parseKeywordResult both go through parseKeywords, which combines
 * candidates rank by rank. All methods are static and keep no state between calls.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.CandidateKeyWord;
import com.iflytek.inputmethod.speech.api.entity.CandidateWord;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.entity.SplittedWord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Parses the online recognizer's JSON results:
 * {"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"w":"word","sc":90},...]},...],"sem":{...}}.
 * Each ws entry is a word with its candidates, best first.
 */
public final class MscDataParser {

    private static final String TAG = "MscDataParser";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Holds only static helpers and is never instantiated.
     */
    private MscDataParser() {
    }

    private static JSONObject toJson(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return new JSONObject(new String(data, UTF8));
        } catch (JSONException e) {
            // Malformed JSON is logged only when debug logging is on; the caller sees nothing but
            // null.
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "bad result", e);
            }
            return null;
        }
    }

    /**
     * A dictation result: its words with candidates and the sentence of the best candidates.
     * Null for data that is not a result.
     */
    public static SmsResult parseSmsResult(byte[] data, boolean isLast, boolean progressive,
            int scene, String extraParam) {
        JSONObject json = toJson(data);
        if (json == null) {
            return null;
        }
        SmsResult result = new SmsResult();
        // A missing sn gives sentence id 0.
        result.nSentenceID = json.optInt("sn", 0);
        // 5: the recognizer's "complete" status, which the speech session reads as the last result
        result.rStatus = isLast || json.optBoolean("ls", false) ? 5 : 0;
        // Marked dynamic only when the caller asked for progressive results and the JSON carries a
        // pgs key; the value of pgs itself is not read.
        result.bDynamicWord = progressive && json.has("pgs");
        StringBuilder sentence = new StringBuilder();
        JSONArray ws = json.optJSONArray("ws");
        // Largest candidate count over the kept words: words with 3 and 1 candidates give 3.
        int maxCands = 0;
        if (ws != null) {
            for (int i = 0; i < ws.length(); i++) {
                JSONObject w = ws.optJSONObject(i);
                JSONArray cw = w != null ? w.optJSONArray("cw") : null;
                if (cw == null || cw.length() == 0) {
                    continue;
                }
                SplittedWord word = new SplittedWord();
                word.nIndex = 0;
                // Character offset in the sentence where this word's best candidate starts: for
                // best candidates "he" then "llo" the positions are 0 and 2, and the sentence
                // becomes "hello".
                word.nPosition = sentence.length();
                for (int j = 0; j < cw.length(); j++) {
                    JSONObject c = cw.optJSONObject(j);
                    if (c != null) {
                        word.aCandidate.add(new CandidateWord(c.optString("w", ""),
                                c.optInt("sc", 0)));
                    }
                }
                // Non-object entries add no candidate; a word left empty is dropped, so it neither
                // counts toward nMultiCandCnt nor shifts later positions.
                if (word.aCandidate.isEmpty()) {
                    continue;
                }
                maxCands = Math.max(maxCands, word.aCandidate.size());
                sentence.append(word.aCandidate.get(0).sWord);
                result.aWords.add(word);
            }
        }
        result.nMultiCandCnt = maxCands;
        result.sSentence = sentence.toString();
        if (result.bDynamicWord) {
            // For a dynamic result the dynamic text is the whole best-candidate sentence.
            result.sDnm = result.sSentence;
        }
        JSONObject sem = json.optJSONObject("sem");
        if (sem != null) {
            result.semResult = parseSemantic(sem);
        }
        return result;
    }

    private static SemanticResult parseSemantic(JSONObject sem) {
        SemanticResult result = new SemanticResult();
        // Absent keys fall back to null here, to 0 for error and to S_NORMAL for status.
        result.cmd = sem.optString("cmd", null);
        result.msg = sem.optString("msg", null);
        result.status = sem.optInt("status", SemanticResult.S_NORMAL);
        result.error = sem.optInt("error", 0);
        result.originText = sem.optString("origin_text", null);
        JSONArray actions = sem.optJSONArray("actions");
        if (actions != null) {
            for (int i = 0; i < actions.length(); i++) {
                JSONObject a = actions.optJSONObject(i);
                if (a == null) {
                    continue;
                }
                SemanticResult.SemanticItem item = new SemanticResult.SemanticItem();
                // A missing act gives E_UNDEFINE; a missing bg or ed gives position 0.
                item.action = a.optInt("act", SemanticResult.E_UNDEFINE);
                item.text = a.optString("text", null);
                item.startPosition = a.optInt("bg", 0);
                item.endPosition = a.optInt("ed", 0);
                result.addAction(item);
            }
        }
        return result;
    }

    /**
     * A url result: the candidates of the address, one keyword each.
     */
    public static AsrResult parseUrlResult(byte[] data, boolean isLast) {
        // Null or unparseable data yields null through parseKeywords.
        return parseKeywords(toJson(data), isLast);
    }

    /**
     * A keyword result: each word's candidates become keyword candidates.
     */
    public static AsrResult parseKeywordResult(byte[] data, boolean isLast, int scene,
            String extraParam) {
        // Parsed exactly like a url result.
        return parseKeywords(toJson(data), isLast);
    }

    /**
     * The n-th candidates of all words joined form the n-th keyword candidate; its score is the
     * lowest of the words' scores.
     */
    private static AsrResult parseKeywords(JSONObject json, boolean isLast) {
        if (json == null) {
            return null;
        }
        AsrResult result = new AsrResult();
        // Same last-result rule as in parseSmsResult.
        result.rStatus = isLast || json.optBoolean("ls", false) ? 5 : 0;
        JSONArray ws = json.optJSONArray("ws");
        if (ws == null) {
            // Without a ws array the result carries its status and no keywords; it is not null.
            return result;
        }
        // n is the longest candidate list, so at most n keywords come out.
        int n = 0;
        for (int i = 0; i < ws.length(); i++) {
            JSONObject w = ws.optJSONObject(i);
            JSONArray cw = w != null ? w.optJSONArray("cw") : null;
            if (cw != null) {
                n = Math.max(n, cw.length());
            }
        }
        for (int k = 0; k < n; k++) {
            StringBuilder text = new StringBuilder();
            int score = Integer.MAX_VALUE;
            for (int i = 0; i < ws.length(); i++) {
                JSONObject w = ws.optJSONObject(i);
                JSONArray cw = w != null ? w.optJSONArray("cw") : null;
                if (cw == null || cw.length() == 0) {
                    continue;
                }
                // Words with fewer candidates reuse their last one: with words [a(90), b(60)] and
                // [c(80)], k=0 gives "ac" scored 80 and k=1 gives "bc" scored 60.
                JSONObject c = cw.optJSONObject(Math.min(k, cw.length() - 1));
                if (c != null) {
                    text.append(c.optString("w", ""));
                    score = Math.min(score, c.optInt("sc", 0));
                }
            }
            // A rank whose candidates all have empty text yields no keyword.
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            CandidateKeyWord word = new CandidateKeyWord();
            word.aKeyWord = new String[] {text.toString()};
            // The MAX_VALUE start of the minimum is reported as 0 if no score lowered it.
            word.nScore = score == Integer.MAX_VALUE ? 0 : score;
            result.result.add(word);
        }
        return result;
    }
}
