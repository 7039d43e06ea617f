package com.iflytek.inputmethod.wizard;

/**
 * Animation resource ids, all under the 0x7f04 prefix. The values skip numbers, so take each one
 * from the built resource table rather than adding one to the last.
 */
public final class R$anim {
	public static final int fadepush_in=0x7f040000;
	public static final int fadepush_out=0x7f040001;
	public static final int popup_enter=0x7f040002;
	public static final int popup_exit=0x7f040003;
	public static final int magnifier_fade_in=0x7f040004;
	public static final int magnifier_fade_out=0x7f040005;
	public static final int pinyincloud_in = 0x7f040006;
	public static final int imageview_rotate = 0x7f040007;
	/**皮肤分享隐藏动画效果*/
	public static final int theme_share_popup_exit = 0x7f040008;
	
	/**皮肤分享显示动画效果*/
	public static final int theme_share_popup_enter = 0x7f040009;
	public static final int popup_enter_none=0x7f04000d;
	
}
