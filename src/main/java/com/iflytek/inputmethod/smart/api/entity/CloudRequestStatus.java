package com.iflytek.inputmethod.smart.api.entity;

/**
 * State of the pinyin cloud request that belongs to the current input.
 */
public enum CloudRequestStatus {
    cloudNone,
    cloudStartRequest,
    cloudSameResult,
    cloudHasDiffResult,
    cloudError,
    cloudCancel
}
