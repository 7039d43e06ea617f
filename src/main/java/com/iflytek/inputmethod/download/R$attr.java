package com.iflytek.inputmethod.download;

/**
 * This block starts at 2130771968, which is 196608 below R$anim's start, or three blocks of 65536.
 */
public final class R$attr {
	public static final int customAbsSpinnerStyle = 2130771968;
	public static final int ecoGalleryStyle = 2130771969;
	public static final int entries = 2130771970;
	public static final int gravity = 2130771971;
	public static final int animationDuration = 2130771972;
	public static final int unselectedAlpha = 2130771973;
	public static final int spacing = 2130771974;
	public static final int CircleProgressBarStyle = 2130771975;
	public static final int innerRoundColor = 2130771976;
	public static final int roundColor = 2130771977;
	public static final int roundProgressColor = 2130771978;
	public static final int roundWidth = 2130771979;
	public static final int text = 2130771980;
	public static final int textColor = 2130771981;
	public static final int textSize = 2130771982;
	public static final int max = 2130771983;
	public static final int progress = 2130771984;
	public static final int textIsDisplayable = 2130771985;
	/**
	 * Values jump from 2130771985 to 2130771990, so look entries up by name, never by arithmetic
	 * on a neighbour's value.
	 */
	public static final int layoutManager = 2130771990;
	public static final int spanCount = 2130771991;
	public static final int reverseLayout = 2130771992;
	public static final int stackFromEnd = 2130771993;
}
