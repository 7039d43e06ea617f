package com.iflytek.inputmethod.speech.api.entity;

/**
 * One keyword candidate of a keyword or url result: its texts and score.
 */
public class CandidateKeyWord {
    /** 关键词文本，第一个为最佳 */
    public String[] aKeyWord;
    /** 得分 */
    public int nScore;
}
