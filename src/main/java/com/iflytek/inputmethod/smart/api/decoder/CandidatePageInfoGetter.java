package com.iflytek.inputmethod.smart.api.decoder;

public interface CandidatePageInfoGetter {
}
