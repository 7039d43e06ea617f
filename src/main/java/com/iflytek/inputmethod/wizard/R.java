package com.iflytek.inputmethod.wizard;

/** Wrapper for accessing Android style/attr/color/etc ids as Java constants. */
public final class R {}
