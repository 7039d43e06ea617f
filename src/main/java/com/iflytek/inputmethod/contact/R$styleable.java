package com.iflytek.inputmethod.contact;

/**
 * Each int[] lists attribute IDs in the order obtainStyledAttributes returns them. Each Name_attr
 * constant is an index into that array and into the resulting TypedArray.
 */
public final class R$styleable {
    /**
     * The indices are not declared in index order. For example, EcoGallery_gravity is 0 and
     * EcoGallery_unselectedAlpha is 2.
     */
    public static final int CustomAbsSpinner_entries = 0;
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int CircleProgressBar_innerRoundColor = 0;
    public static final int CircleProgressBar_roundColor = 1;
    public static final int CircleProgressBar_roundProgressColor = 2;
    public static final int CircleProgressBar_roundWidth = 3;
    public static final int CircleProgressBar_text = 4;
    public static final int CircleProgressBar_textColor = 5;
    public static final int CircleProgressBar_textSize = 6;
    public static final int CircleProgressBar_max = 7;
    public static final int CircleProgressBar_progress = 8;
    public static final int CircleProgressBar_textIsDisplayable = 9;
    /**
     * CircleProgressBar_max = 7 reads slot 7, attribute 2130771983. Reordering this array without
     * renumbering the constants would read every value from the wrong attribute.
     */
    public static final int[] CircleProgressBar = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
    public static final int[] CustomAbsSpinner = {2130771970};
    public static final int[] EcoGallery = {2130771971, 2130771972, 2130771973, 2130771974};
    /**
     * The array is ascending, so the framework attribute 16842948 comes first. That is why
     * RecyclerView_android_orientation is index 0.
     */
    public static final int[] RecyclerView = {16842948, 2130771990, 2130771991, 2130771992, 2130771993};
}
