package com.iflytek.inputmethod.smartengine;

public final class R$xml {
    /**
     * XML resource id, type 0x0C. Example: 2131492864 is 0x7F0C0000, entry 0.
     */
    public static final int auto_send_picture = 2131492864;

    public R$xml() {
    }
}
