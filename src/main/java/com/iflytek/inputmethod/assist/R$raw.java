package com.iflytek.inputmethod.assist;

public final class R$raw
{

    public R$raw()
    {
    }

    /**
     * Raw resource IDs, inlined into readers like the other constants.
     */
    public static final int key_sym = 2131427328;
    public static final int meta_vad = 2131427330;
    public static final int st_map = 2131427333;
    public static final int viafly_tone_start = 2131427335;
    public static final int word_dict = 2131427336;
}
