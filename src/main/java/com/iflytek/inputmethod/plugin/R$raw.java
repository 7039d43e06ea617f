package com.iflytek.inputmethod.plugin;

/**
 * Raw file IDs use type byte 0x0b; each value names one packaged file.
 */
public final class R$raw
{

    public static final int key_sym = 0x7f0b0000;
    public static final int meta_vad = 0x7f0b0002;
    public static final int st_map = 0x7f0b0005;
    public static final int viafly_tone_start = 0x7f0b0007;
    public static final int word_dict = 0x7f0b0008;

    public R$raw()
    {
    }
}
