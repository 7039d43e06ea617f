package com.iflytek.inputmethod.contact;

/**
 * The single XML resource, read through Resources.getXml.
 */
public final class R$xml {
    public static final int auto_send_picture = 2131492864;
}
