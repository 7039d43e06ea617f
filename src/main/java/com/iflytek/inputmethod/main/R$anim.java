package com.iflytek.inputmethod.main;

/**
 * Animation resource IDs of type 0x04 in the app package 0x7F. For example, fadepush_in is
 * 2130968576 = 0x7F040000, which is entry 0. Each value must match the packaged resource table.
 */
public final class R$anim
{
    public static final int expression_doutu_collect_anim = 2130968586;
    public static final int expression_tips_in = 2130968587;
    public static final int expression_tips_out = 2130968588;
    public static final int fadepush_in = 2130968576;
    public static final int fadepush_out = 2130968577;
    public static final int imageview_rotate = 2130968583;
    public static final int magnifier_fade_in = 2130968580;
    public static final int magnifier_fade_out = 2130968581;
    public static final int pinyincloud_in = 2130968582;
    public static final int popup_enter = 2130968578;
    public static final int popup_enter_none = 2130968589;
    public static final int popup_exit = 2130968579;
    public static final int theme_share_popup_enter = 2130968585;
    public static final int theme_share_popup_exit = 2130968584;

    public R$anim()
    {
    }
}
