package com.iflytek.inputmethod.smartres;

/**
 * Raw resource IDs, opened as byte streams through Resources.openRawResource.
 */
public final class R$raw {
    public static final int key_sym = 2131427328;
    public static final int meta_vad = 2131427330;
    public static final int viafly_tone_start = 2131427335;
    public static final int word_dict = 2131427336;

    public R$raw() {
    }
}
