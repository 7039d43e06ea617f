/*
 * One split word: its index, position in the sentence and candidate list.
 */
package com.iflytek.inputmethod.speech.api.entity;

import java.util.ArrayList;

public class SplittedWord {
    public int nIndex; // 切分词的索引
    public int nPosition; // 切分词在字符串中的位置
    public ArrayList<CandidateWord> aCandidate = new ArrayList<CandidateWord>(); // 候选词数组
}
