package com.iflytek.smartapi;

/**
 * Raw file ids with type byte 0x0b; each value must match the packaged file of the same name.
 */
public final class R$raw {
	public static final int word_dict = 0x7F0B0008;
	public static final int key_sym = 0x7F0B0000;
	public static final int viafly_tone_start = 0x7F0B0007;
	public static final int meta_vad = 0x7f0b0002;
}
