package com.iflytek.inputmethod;

/**
 * Each value is a generated resource ID whose high bytes give the package and type, so 2130968576
 * is 0x7F040000, entry 0 of the anim type. The 14 fields use entries 0 through 13 with no gaps.
 */
public final class R$anim {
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

    public R$anim() {
    }
}
