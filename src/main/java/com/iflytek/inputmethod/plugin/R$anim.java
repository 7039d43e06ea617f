package com.iflytek.inputmethod.plugin;

public final class R$anim {
    /**
     * imageview旋转动画
     */
    public static final int imageview_rotate=0x7f040007;
    public static final int fadepush_in=0x7f040000;
    public static final int fadepush_out=0x7f040001;
    /**
     * Popup window push in.
     */
    public static final int popup_enter=0x7f040002;
    /**
     * Popup window push out.
     */
    public static final int popup_exit=0x7f040003;
    public static final int magnifier_fade_in=0x7f040004;
    public static final int magnifier_fade_out=0x7f040005;
    /**
     * 剪切板云状态View 显示、隐藏动画
     */
    public static final int pinyincloud_in=0x7f040006;
    public static final int popup_enter_none=0x7f04000d;
    /**
     * Written in decimal but still anim IDs: 2130968585 is 0x7f040009, and the exit value below is
     * 0x7f040008.
     */
    public static final int theme_share_popup_enter = 2130968585;
    public static final int theme_share_popup_exit = 2130968584;
}
