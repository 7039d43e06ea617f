package com.iflytek.inputmethod;

/**
 * XML resource IDs, type byte 0x0c, read through Resources.getXml(id).
 */
public final class R$xml
{

    public static final int auto_send_picture = 0x7f0c0000;
    public static final int file_paths = 0x7f0c0001;
    public static final int input_method = 0x7f0c0002;

    public R$xml()
    {
    }
}
