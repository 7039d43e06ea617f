package com.iflytek.inputmethod.speech.api.entity;

/**
 * One candidate of a split word of an online result.
 */
public class CandidateWord {
    /** 候选词文本 */
    public String sWord;
    /** 候选词得分 */
    public int nScore;

    public CandidateWord() {
    }

    public CandidateWord(String word, int score) {
        this.sWord = word;
        this.nScore = score;
    }
}
