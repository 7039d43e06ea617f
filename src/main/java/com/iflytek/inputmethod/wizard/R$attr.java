package com.iflytek.inputmethod.wizard;

/**
 * Attribute ids under the 0x7f01 prefix, read when a view loads its styled attributes. A wrong
 * value makes the lookup hit another attribute or none.
 */
public final class R$attr {
	// gallery
	public static final int customAbsSpinnerStyle = 0x7f010000;
	public static final int ecoGalleryStyle = 0x7f010001;
	public static final int entries = 0x7f010002;
	public static final int gravity = 0x7f010003;
	public static final int animationDuration = 0x7f010004;
	public static final int unselectedAlpha = 0x7f010005;
	public static final int spacing = 0x7f010006;
	public static final int CircleProgressBarStyle = 0x7f010007;
	public static final int innerRoundColor = 0x7f010008;
	public static final int roundColor = 0x7f010009;
	public static final int roundProgressColor = 0x7f01000a;
	public static final int roundWidth = 0x7f01000b;
	public static final int text = 0x7f01000c;
	public static final int textColor = 0x7f01000d;
	public static final int textSize = 0x7f01000e;
	public static final int max = 0x7f01000f;
	public static final int progress = 0x7f010010;
	public static final int textIsDisplayable = 0x7f010011;
	//Recycleview用到自定义属性
	public static final int layoutManager = 0x7f010016;
	/**
	 * The numbering jumps from 0x7f010011 to 0x7f010016 before this group. Only use values in that
	 * range if the resource table assigns them.
	 */
	public static final int spanCount = 0x7f010017;
	public static final int reverseLayout = 0x7f010018;
	public static final int stackFromEnd = 0x7f010019;

}
