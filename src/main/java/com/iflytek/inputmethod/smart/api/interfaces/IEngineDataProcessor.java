package com.iflytek.inputmethod.smart.api.interfaces;

import java.util.List;

/**
 * Lets the input side replace the candidates before a text is committed (search suggestions).
 */
public interface IEngineDataProcessor {

    List<ICandidateWord> beforeCommitText(String text, int count);
}
