package com.iflytek.inputmethod.dependency;

public final class R$xml
{
  /**
   * Resource id of the auto_send_picture XML resource.
   */
  public static final int auto_send_picture = 2131492864;
}
