package com.iflytek.inputmethod.speechengine;

public final class R$raw {
    /**
     * Raw resource IDs are written in decimal. 2131427328 is 0x7f0b0000, which is entry 0 of type
     * 0x0b.
     */
    public static final int key_sym = 2131427328;
    public static final int meta_vad = 2131427330;
    public static final int st_map = 2131427333;
    public static final int viafly_tone_start = 2131427335;
    public static final int word_dict = 2131427336;

    public R$raw() {
    }
}
