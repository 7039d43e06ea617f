package com.iflytek.inputmethod;

/**
 * Raw resource IDs, type byte 0x0b. Resources.openRawResource(id) returns the file's bytes without
 * parsing them.
 */
public final class R$raw
{

    public static final int cphrase_default = 0x7f0b0001;
    public static final int key_sym = 0x7f0b0000;
    public static final int meta_vad = 0x7f0b0002;
    public static final int py_map = 0x7f0b0003;
    public static final int seq_cor = 0x7f0b0004;
    public static final int st_map = 0x7f0b0005;
    public static final int uass_emoji = 0x7f0b0006;
    public static final int viafly_tone_start = 0x7f0b0007;
    public static final int word_dict = 0x7f0b0008;

    public R$raw()
    {
    }
}
