package com.iflytek.inputmethod.plugin;

/**
 * XML resource IDs use type byte 0x0c; auto_send_picture is entry 0.
 */
public final class R$xml
{

    public static final int auto_send_picture = 0x7f0c0000;

    public R$xml()
    {
    }
}
