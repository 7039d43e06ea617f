package com.iflytek.speechapi;

/**
 * Raw ids carry type byte 0x0B. For example, key_sym = 2131427328 is 0x7F0B0000, entry 0.
 */
public final class R$raw {
  public static final int key_sym = 2131427328;
  
  public static final int meta_vad = 2131427330;
  
  public static final int st_map = 2131427333;
  
  public static final int viafly_tone_start = 2131427335;
  
  public static final int word_dict = 2131427336;
}
