package com.iflytek.inputmethod.aitalk;

/**
 * XML resource ids, read with Resources.getXml. auto_send_picture, 2131492864 (0x7F0C0000), is
 * entry 0.
 */
public final class R$xml {
    public static final int auto_send_picture = 2131492864;
}
