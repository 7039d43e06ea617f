/*
 * Exposes the latest decoding. Candidates and combination words are read by position, alongside
 * the composing text, spell, cursor and cloud result. Its getCloudResult, getCloudResultInfo and
 * chooseCloudResult match PinyinCloudResult's methods, though it does not extend that interface.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;

import java.util.ArrayList;

/**
 * The latest decoding state: candidates, combination words, composing text and the cloud result.
 */
public interface DecodeResult {

    int getCandidateWordCount();
    int getCombinationWordCount();
    /**
     * Returns an ICandidateWord, whose getInfo flags are what SmartResultType's isCloudResult and
     * isCloudPerch test.
     */
    ICandidateWord getCandidateWord(int pos);
    boolean hasMoreCandidateWord(int pos);
    String getCombinationWord(int pos);
    int getCombinationSelectPos();
    String getComposingDisplayText();
    String getInputSpell();
    int getFixedTextLength();
    int getActivePosForDisplay();
    int getValidTextLength();
    boolean isSpellEmpty();
    int getEditCursorPos();
    int getComposeStatus();
    void setComposeStatus(int status);
    ArrayList<Byte> getCorrectFlags();
    String getPinyinTip();
    void setEditCursorPos(int cursor);
    boolean hasCloudResult();
    String getCloudResult();
    int getCloudResultInfo();
    void chooseCloudResult();
    CloudRequestStatus getCloudRequestStatus();
    int getResultType();
    void setInputLoggerWarpper(InputLogger il);
}
