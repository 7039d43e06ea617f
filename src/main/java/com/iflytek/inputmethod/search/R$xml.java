package com.iflytek.inputmethod.search;

/**
 * Holds a single resource id constant for an XML resource.
 */
public final class R$xml {
    public static final int auto_send_picture = 2131492864;
}
