package com.iflytek.inputmethod.main;

/**
 * XML resource ID (type 0x0c), opened with Resources.getXml as an XmlResourceParser.
 */
public final class R$xml {
    public static final int auto_send_picture=0x7f0c0000;
}
