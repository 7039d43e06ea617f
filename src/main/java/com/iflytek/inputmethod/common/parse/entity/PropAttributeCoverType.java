package com.iflytek.inputmethod.common.parse.entity;

/**
 * How the sections of the same name in several search paths combine: none takes the first one
 * found, cover lets later paths override the keys of earlier ones.
 */
public enum PropAttributeCoverType {
    none,
    cover
}
