package com.iflytek.inputmethod.main;

/**
 * Raw resource IDs (type 0x0b), read as streams through Resources.openRawResource.
 */
public final class R$raw {
    public static final int key_sym=0x7f0b0000;
    public static final int meta_vad=0x7f0b0002;
    public static final int st_map=0x7f0b0005;
    public static final int viafly_tone_start=0x7f0b0007;
    public static final int word_dict=0x7f0b0008;
}
