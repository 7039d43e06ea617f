package com.iflytek.inputmethod.assist;

public final class R$xml
{

    /**
     * Resource id of the auto_send_picture XML file.
     */
    public static final int auto_send_picture = 0x7f0c0000;
}
