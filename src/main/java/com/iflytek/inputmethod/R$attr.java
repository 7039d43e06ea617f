package com.iflytek.inputmethod;

/**
 * Attribute resource IDs. 2130771968 is 0x7F010000, entry 0 of the attr type. The 33 fields cover
 * entries 0 through 32 with no repeats. These ints are lookup keys for attribute values; they are
 * not the values themselves. Because they are compile-time constants, code that reads them holds
 * its own copy.
 */
public final class R$attr {
    public static final int CircleProgressBarStyle = 2130771975;
    public static final int animationDuration = 2130771972;
    public static final int backgroundColor = 2130771995;
    public static final int background_view = 2130771986;
    public static final int cornerRadius = 2130771994;
    public static final int customAbsSpinnerStyle = 2130771968;
    public static final int ecoGalleryStyle = 2130771969;
    public static final int entries = 2130771970;
    public static final int gravity = 2130771971;
    public static final int innerRoundColor = 2130771976;
    public static final int layoutManager = 2130771990;
    public static final int max = 2130771983;
    public static final int progress = 2130771984;
    public static final int reverseLayout = 2130771992;
    public static final int roundColor = 2130771977;
    public static final int roundProgressColor = 2130771978;
    public static final int roundWidth = 2130771979;
    public static final int shadowColor = 2130771997;
    public static final int shadowOffsetX = 2130771999;
    public static final int shadowOffsetY = 2130772000;
    public static final int shadowRadius = 2130771998;
    public static final int showShadow = 2130771996;
    public static final int sliding_mode = 2130771987;
    public static final int sliding_pointer_mode = 2130771988;
    public static final int spacing = 2130771974;
    public static final int spanCount = 2130771991;
    public static final int stackFromEnd = 2130771993;
    public static final int text = 2130771980;
    public static final int textColor = 2130771981;
    public static final int textIsDisplayable = 2130771985;
    public static final int textSize = 2130771982;
    public static final int top_max = 2130771989;
    public static final int unselectedAlpha = 2130771973;

    public R$attr() {
    }
}
