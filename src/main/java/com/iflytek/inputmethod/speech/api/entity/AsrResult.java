package com.iflytek.inputmethod.speech.api.entity;

import java.util.ArrayList;

/**
 * Result of a keyword or url recognition: the keyword candidates, best score first as the server
 * sends them.
 */
public class AsrResult {
    /** 关键词候选 */
    public ArrayList<CandidateKeyWord> result = new ArrayList<CandidateKeyWord>();
    /** 识别状态码 */
    public int rStatus;
}
