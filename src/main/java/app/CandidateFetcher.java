package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.util.ArrayList;

/**
 * The decoding engine the decoders drive: keys go in, and out come the composing text, the
 * candidates and the combination words. Return codes of the input calls: 104-106 the key was
 * refused (106: the input is too long); of deleteLast: 101 a chosen part went back to spelling,
 * 102 a key was removed, 100 nothing was there; of chooseCandidate and chooseEnglishWord: 107
 * the choice completed the input, 0 a part is still to choose; of chooseCombination: 108 the
 * composing changed.
 */
public interface CandidateFetcher {

    int RESULT_NOTHING_DELETED = 100;
    int RESULT_CHOICE_UNDONE = 101;
    int RESULT_KEY_DELETED = 102;
    int RESULT_KEY_REFUSED = 104;
    int RESULT_KEY_INVALID = 105;
    int RESULT_INPUT_TOO_LONG = 106;
    int RESULT_COMMITTED = 107;
    int RESULT_COMPOSING_CHANGED = 108;

    boolean init(Context context, SmartDecodeCallback callback);

    void setDecodeCallback(SmartDecodeCallback callback);

    void resetEngine();

    /** Drops the input; true when there was input to drop. */
    boolean clear();

    void clearInput();

    void refresh();

    // input

    int inputKey(char key);

    int inputKeyAt(int offset, char key);

    int inputKeyWithPosition(char key, int x, int y);

    int inputKeyAtWithPosition(int offset, char key, int x, int y);

    int deleteLast();

    /** Narrows the candidates to a part of the composing; returns the candidate count. */
    int filter(int cursorState);

    /** Predicts the words that follow prefix; returns how many there are. */
    int predict(char[] prefix, boolean append, int flag);

    // results

    int getCandidateCount();

    /** Copies count candidates from start into out; returns how many it copied. */
    int getCandidates(int start, int count, SmartResult[] out);

    int getAssociateResults(int start, int count, SmartResult[] out);

    /** Makes more candidates (fuzzy and corrected spellings) available; returns the new count. */
    int expandCandidates();

    ComposingText getComposing();

    ComposingText getDisplayComposing();

    void updateComposing();

    String getDecodeText();

    /** Fills words with the combination (spelling) choices; returns their count. */
    int getCombinationWords(ArrayList<String> words, int decodeType);

    String getPinyinTip(char[] word);

    CloudCandidate getCloudCandidate();

    // choices

    int chooseCandidate(int index);

    int chooseEnglishWord(String word);

    int chooseCombination(String spelling);

    SmartResult getChosenResult();

    String getCandidateOrigin(int index);

    void recordChoice(int index);

    void markChoice(int index);

    // dictionaries and learning

    boolean addUserWord(char[] word, int mask);

    boolean addMemoryWord(char[] word, int mask);

    boolean addAssociateWord(char[] leftPrev, char[] rightPrev, char[] left, char[] right, int mask);

    boolean addCustomPhrase(char[] shortcut, char[] content, int freq);

    boolean deleteCustomPhrase(char[] shortcut, char[] content);

    void setAdWordController(AdWordController controller);

    boolean isHotDictLoaded();

    void setHotDictEnable(boolean enable);

    void setSymbolDictEnable(boolean enable);

    void setEnglishDictEnable(boolean enable);

    // settings

    void setInputMode(int mode);

    int getInputMethod();

    void setFuzzyRules(int fuzzyRules);

    void setTraditional(int value);

    void setEnglishUpperCase(boolean enable);

    void setHanziEnglishUpper(boolean enable);

    void setShuangPinEnable(boolean enable);

    void setShuangPinType(int type, String scheme);

    void setKeyCorrectionEnable(boolean enable);

    void setMixEnglishInputEnable(boolean enable);

    void setEnglishEngineEnable(boolean enable);

    void initKeyboardLayout(int inputMask, int rows, int columns, int mainTopOnekeyRowIndex,
            int mainTopTwokeyRowIndex, int mainSecondOnekeyRowIndex, int mainSecondTwokeyRowIndex,
            int mainBottomOnekeyRowIndex, int mainBottomTwokeyRowIndex, boolean swypeEnable);

    int getEngineFlags(int mask);

    // accelerators

    boolean isSupportNeon();

    boolean isNeonActive();

    void setNeonEnable(boolean enable);

    void disableNeon();

    boolean isSupportAi();

    boolean isRnnEngineLoaded();
}
