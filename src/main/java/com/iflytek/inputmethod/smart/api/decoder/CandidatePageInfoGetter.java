package com.iflytek.inputmethod.smart.api.decoder;

/**
 * Which candidates the candidate bar shows, so the decoder can log and fetch around them.
 */
public interface CandidatePageInfoGetter {

    int getFirstVisibleCandidatePosition();

    int getVisibleCandidateCount();
}
