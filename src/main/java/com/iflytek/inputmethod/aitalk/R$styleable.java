package com.iflytek.inputmethod.aitalk;

/**
 * Each int[] lists the attribute ids of one styleable. The int fields named Styleable_attr are
 * positions in that array, used as indexes into the TypedArray from obtainStyledAttributes. The
 * arrays are final only as references, so their elements can still be overwritten at runtime, and
 * unlike the int fields they are not inlined into callers.
 */
public final class R$styleable {
    /**
     * The ten attribute ids run from 2130771976 to 2130771985 in ascending order, so index i names
     * 2130771976 + i. CircleProgressBar_max, which is 7, stands for 2130771983. Valid indexes are
     * 0 to 9.
     */
    public static final int[] CircleProgressBar = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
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
    /**
     * Indexes follow array position, not the order of the index fields below. EcoGallery_gravity 0
     * names 2130771971 and EcoGallery_spacing 3 names 2130771974.
     */
    public static final int[] EcoGallery = {2130771971, 2130771972, 2130771973, 2130771974};
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;
    /**
     * 16842948 (0x010100C4) has package byte 0x01, the platform's own attribute table, which is
     * why it is named android_orientation. As the smallest id, it sits at index 0, ahead of this
     * app's 0x7F01 attributes.
     */
    public static final int[] RecyclerView = {16842948, 2130771990, 2130771991, 2130771992, 2130771993};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
}
