package com.iflytek.inputmethod.download;

/**
 * Values share one block starting at 2130968576; popup_enter_none sits 13 past it, so code must
 * never assume entries are consecutive.
 */
public final class R$anim {
	public static final int fadepush_in = 2130968576;
	public static final int fadepush_out = 2130968577;
	public static final int popup_enter = 2130968578;
	public static final int popup_exit = 2130968579;
	public static final int magnifier_fade_in = 2130968580;
	public static final int magnifier_fade_out = 2130968581;
	public static final int pinyincloud_in = 2130968582;
	public static final int imageview_rotate = 2130968583;
	public static final int theme_share_popup_exit = 2130968584;
	public static final int theme_share_popup_enter = 2130968585;
	public static final int popup_enter_none = 2130968589;
}
