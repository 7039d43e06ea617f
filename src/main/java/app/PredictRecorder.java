/*
 * Keys each chosen prediction by up to the last three characters of the trimmed text before the
 * cursor, read through the SmartDecodeCallback, and keeps per key a most-recent-first list of at
 * most five words. record updates that list and request looks up the same kind of key and hands a
 * copy of the list to the listener. The map is in access order and drops its least recently used
 * key once more than 200 are held.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers which predicted word the user chose after which text, and offers those words again
 * when the same text stands before the cursor.
 */
final class PredictRecorder {

    private static final int MAX_ENTRIES = 200;
    private static final int MAX_WORDS_PER_PREFIX = 5;
    private static final int CONTEXT_LENGTH = 3;

    private final Context context;
    private final SmartDecodeCallback callback;
    /**
     * Access order means the get in both record and request counts as use and keeps that key from
     * eviction.
     */
    private final LinkedHashMap<String, ArrayList<String>> chosen =
            new LinkedHashMap<String, ArrayList<String>>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, ArrayList<String>> eldest) {
                    return size() > MAX_ENTRIES;
                }
            };

    PredictRecorder(Context context, SmartDecodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Records a chosen prediction under the text before the cursor. */
    void record(ICandidateWord word) {
        if (word == null || TextUtils.isEmpty(word.getWord()) || callback == null) {
            return;
        }
        String key = contextKey(callback.getCursorPretext(CONTEXT_LENGTH));
        if (key == null) {
            return;
        }
        ArrayList<String> words = chosen.get(key);
        if (words == null) {
            words = new ArrayList<String>();
            chosen.put(key, words);
        }
        // Removing then inserting at 0 moves a repeated word to the front; for example [a, b, c,
        // d, e] with f chosen becomes [f, a, b, c, d].
        words.remove(word.getWord());
        words.add(0, word.getWord());
        while (words.size() > MAX_WORDS_PER_PREFIX) {
            words.remove(words.size() - 1);
        }
    }

    /** Gives the listener the words chosen before after the text before the cursor, if any. */
    void request(PredictListener listener) {
        if (listener == null || callback == null) {
            return;
        }
        String key = contextKey(callback.getCursorPretext(CONTEXT_LENGTH));
        if (key == null) {
            return;
        }
        List<String> words = chosen.get(key);
        if (words != null && !words.isEmpty()) {
            // A copy is passed, so the listener cannot change the stored list.
            listener.onPredictResult(key, new ArrayList<String>(words));
        }
    }

    /**
     * Null or whitespace-only text gives no key. Otherwise the text is trimmed and cut to its last
     * three characters: " hello " becomes "llo".
     */
    private static String contextKey(String pretext) {
        if (TextUtils.isEmpty(pretext)) {
            return null;
        }
        String text = pretext.trim();
        if (text.length() == 0) {
            return null;
        }
        return text.length() > CONTEXT_LENGTH ? text.substring(text.length() - CONTEXT_LENGTH) : text;
    }
}
