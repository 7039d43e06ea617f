/*
 * Declares the keystroke decoder's operations: entering keys, spellings and text, deleting, moving
 * through and choosing candidates, managing user associations, the pinyin cloud and engine
 * capability checks. Every method except clearWithResult has a method of the same name and
 * signature on SmartDecode.
 */
package com.iflytek.inputmethod.smart.api.decoder;

import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;

import java.util.List;

/**
 * The keystroke (pinyin, stroke, English) decoder: key and text input, candidate choice,
 * associations and the pinyin cloud.
 */
public interface KeystokeDecode {

    String getAssociatePrefix();

    void showEmailCommit(String decodeStr);

    IEmailCommitCallback getEmailCommitCallBack();

    void resetNumberCommit(int type);

    String getCloudContextWord();

    int getSid();

    void loadCandidateAdWord(String keyword);

    void delete(int deleteType);

    void inputSpace(int candIndex);

    void clear();

    /**
     * A boolean-returning variant of clear, and the only method here with no counterpart on
     * SmartDecode.
     */
    boolean clearWithResult();

    void inputKeyCode(int code);

    void inputSpell(char key, int x, int y);

    void inputText(String decodeStr, int candIndex, int candType);

    void setEditCursorPos(int pos);

    void focusCandidateWord(int candIndex);

    void setCandidateWords(List<String> words, int decodeType);

    boolean deleteUserAssociate(String wordCode);

    void addUserAssociate(String addWord);

    void filter(int cursorState);

    void chooseCandidateWord(int candIndex, int type);

    void chooseCombinationWord(int candIndex);

    /**
     * DecodeResult and PinyinCloudResult also declare a no-argument chooseCloudResult.
     */
    void chooseCloudResult();

    void toDecode();

    void resetChoice();

    void refreshResult();

    void commitFixedText();

    int getInputMethod();

    void retryPinyinCloud();

    /**
     * Takes the candidate bar's view of which candidates are visible; SmartDecode declares the
     * same setter.
     */
    void setCandidatePageInfoGetter(CandidatePageInfoGetter getter);

    void initKeyboardLayout(int rows, int columns, int mainTopOnekeyRowIndex, int mainTopTwokeyRowIndex,
            int mainSecondOnekeyRowIndex, int mainSecondTwokeyRowIndex, int mainBottomOnekeyRowIndex,
            int mainBottomTwokeyRowIndex);

    boolean isSupportNeon();

    boolean isSupportAi();

    boolean isRnnEngineLoaded();

    void setInputPannel(int keyboardType, int subKeyboardType);
}
