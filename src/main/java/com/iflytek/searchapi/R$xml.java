package com.iflytek.searchapi;

/**
 * Resource id for the auto_send_picture XML file.
 */
public final class R$xml {
    public static final int auto_send_picture = 2131492864;
}
