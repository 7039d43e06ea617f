package com.iflytek.smartapi;

public final class R$xml
{
  /**
   * Resource ID for auto_send_picture, inlined into callers as a constant.
   */
  public static final int auto_send_picture = 2131492864;
}
