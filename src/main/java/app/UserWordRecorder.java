package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

/**
 * Follows the candidates chosen one after another. When the next key starts a new input after two
 * or more choices, the joined text is a word the user built, and the listener learns it: as a
 * memory word when it was built from single characters, else as a user word.
 */
final class UserWordRecorder {

    /** The mask of learned user words. */
    static final int USER_WORD_MASK = 1;

    private final SmartDecodeCallback callback;
    private final Context context;
    private final UserWordListener listener;
    private final StringBuilder word = new StringBuilder();
    private int pieceCount;
    private boolean singleChars = true;
    private boolean inputting;
    private int suggestionConfig;

    UserWordRecorder(SmartDecodeCallback callback, Context context, UserWordListener listener) {
        this.callback = callback;
        this.context = context;
        this.listener = listener;
    }

    void setSuggestionConfig(int config) {
        this.suggestionConfig = config;
    }

    int getSuggestionConfig() {
        return suggestionConfig;
    }

    /** Records a choice of the given decode type; predictions end the word being built. */
    void record(int decodeType, String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (SmartResultType.isPredict(decodeType)) {
            finish();
            return;
        }
        word.append(text);
        pieceCount++;
        singleChars &= text.length() == 1;
    }

    /** A key is being handled; the first key after the choices ends the word built so far. */
    void setInputting(boolean inputting) {
        boolean started = !this.inputting && inputting;
        this.inputting = inputting;
        if (started && pieceCount > 0) {
            finish();
        }
    }

    boolean isSameWord(String text) {
        return text != null && text.contentEquals(word);
    }

    void reset() {
        word.setLength(0);
        pieceCount = 0;
        singleChars = true;
    }

    private void finish() {
        if (pieceCount >= 2 && listener != null) {
            listener.onUserWord(word.toString(), USER_WORD_MASK, singleChars);
        }
        reset();
    }
}
