package com.iflytek.inputmethod.smartres;

/**
 * XML resource ID, read through Resources.getXml or a similar parser-returning call.
 */
public final class R$xml {
    public static final int auto_send_picture = 2131492864;

    public R$xml() {
    }
}
