/*
 * Plain data holder for one long-speech recognition result: the sentence, its split words with
 * their candidates, status, dynamic-word data and an optional semantic result.
 */
package com.iflytek.inputmethod.speech.api.entity;

import java.util.ArrayList;

public class SmsResult {
    /** 所有切分词的数组 */
    public ArrayList<SplittedWord> aWords = new ArrayList<SplittedWord>();
    /** 识别出的句子 */
    public String sSentence; // 输入语句
    /** 候选词数量 */
    public int nMultiCandCnt; // 切分词单个词的候选词个数
    public int nSentenceID; // 当前候选句的索引号
    /** 识别状态码 */
    public int rStatus;
    /** 后台是否与动态网格结合 */
    public boolean bDynamicWord;
    /** 动态网格的纯词 */
    public String sDnm;
    /** 语义理解结果 */
    public SemanticResult semResult;
}
