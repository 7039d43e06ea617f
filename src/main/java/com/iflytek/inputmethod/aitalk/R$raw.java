package com.iflytek.inputmethod.aitalk;

/**
 * Raw resource ids, opened as streams through Resources.openRawResource. key_sym, 2131427328
 * (0x7F0B0000), is entry 0. The values are not contiguous (low digits 328, 330, 333, 335, 336), so
 * no id here can be worked out from another.
 */
public final class R$raw {
    public static final int key_sym = 2131427328;
    public static final int meta_vad = 2131427330;
    public static final int st_map = 2131427333;
    public static final int viafly_tone_start = 2131427335;
    public static final int word_dict = 2131427336;
}
