package com.iflytek.inputmethod.smartengine;

/**
 * Raw resource ids, type 0x0B. Example: key_sym is 2131427328, which is 0x7F0B0000, entry 0.
 */
public final class R$raw {
    public static final int cphrase_default = 2131427329;
    public static final int key_sym = 2131427328;
    public static final int meta_vad = 2131427330;
    public static final int py_map = 2131427331;
    public static final int seq_cor = 2131427332;
    public static final int uass_emoji = 2131427334;
    public static final int viafly_tone_start = 2131427335;
    public static final int word_dict = 2131427336;

    public R$raw() {
    }
}
