package com.iflytek.inputmethod.ad;

/**
 * Entries 1 and 3 to 6 are absent, so raw ids cannot be derived by counting.
 */
public final class R$raw {
    public static final int key_sym = 0x7f0b0000;
    public static final int meta_vad = 0x7f0b0002;
    public static final int viafly_tone_start = 0x7f0b0007;
    public static final int word_dict = 0x7f0b0008;
}
