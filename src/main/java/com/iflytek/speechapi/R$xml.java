package com.iflytek.speechapi;

/**
 * Xml ids carry type byte 0x0C. For example, 2131492864 is 0x7F0C0000, entry 0.
 */
public final class R$xml {
  public static final int auto_send_picture = 2131492864;
}
