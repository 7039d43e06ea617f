package com.iflytek.inputmethod.speechengine;

/**
 * Each int[] lists attribute IDs for obtainStyledAttributes and is kept in ascending order. The
 * matching int constants are positions in the returned TypedArray, not attribute IDs.
 */
public final class R$styleable {
    public static final int[] CircleProgressBar = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
            2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
    /**
     * CircleProgressBar_max = 7 selects array entry 2130771983, which is 0x7f01000f. Reordering
     * the array without updating these indices makes reads return the wrong attribute.
     */
    public static final int CircleProgressBar_innerRoundColor = 0;
    public static final int CircleProgressBar_max = 7;
    public static final int CircleProgressBar_progress = 8;
    public static final int CircleProgressBar_roundColor = 1;
    public static final int CircleProgressBar_roundProgressColor = 2;
    public static final int CircleProgressBar_roundWidth = 3;
    public static final int CircleProgressBar_text = 4;
    public static final int CircleProgressBar_textColor = 5;
    public static final int CircleProgressBar_textIsDisplayable = 9;
    public static final int CircleProgressBar_textSize = 6;
    public static final int[] CustomAbsSpinner = {2130771970};
    public static final int CustomAbsSpinner_entries = 0;
    public static final int[] EcoGallery = {2130771971, 2130771972, 2130771973, 2130771974};
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;
    /**
     * 16842948 is 0x010100c4, which is android:orientation in the framework package 0x01. It sorts
     * before the app attributes at 0x7f01..., hence index 0.
     */
    public static final int[] RecyclerView = {16842948, 2130771990, 2130771991, 2130771992, 2130771993};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;

    public R$styleable() {
    }
}
