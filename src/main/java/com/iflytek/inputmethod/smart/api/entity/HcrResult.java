package com.iflytek.inputmethod.smart.api.entity;

/**
 * A handwriting recognition candidate, local or from the handwriting cloud.
 */
public class HcrResult extends SmartResult {
}
