package com.iflytek.inputmethod.speechengine;

public final class R$xml {
    /**
     * This XML resource ID, 2131492864, is 0x7f0c0000, the first entry of type 0x0c.
     */
    public static final int auto_send_picture = 2131492864;

    public R$xml() {
    }
}
