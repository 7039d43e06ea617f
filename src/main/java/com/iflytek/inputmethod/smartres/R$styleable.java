package com.iflytek.inputmethod.smartres;

/**
 * Each int[] lists attribute IDs in the order that obtainStyledAttributes returns their values.
 * Each Name_attr constant is an index into both that array and the resulting TypedArray, so an
 * array and its indices must change together. The arrays are not compile-time constants and are
 * read at runtime, while the int indices are inlined into callers.
 */
public final class R$styleable {
    /**
     * Ten entries, so the CircleProgressBar_* indices must stay within 0 to 9.
     */
    public static final int[] CircleProgressBar = {
            2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
            2130771981, 2130771982, 2130771983, 2130771984, 2130771985
    };

    /**
     * The index constants are listed alphabetically, not by position. For example,
     * CircleProgressBar_max = 7 selects 2130771983 and CircleProgressBar_textIsDisplayable = 9
     * selects the last entry.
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

    /**
     * A single-entry array, so CustomAbsSpinner_entries can only be 0.
     */
    public static final int[] CustomAbsSpinner = {
            2130771970
    };

    public static final int CustomAbsSpinner_entries = 0;

    public static final int[] EcoGallery = {
            2130771971,
            2130771972,
            2130771973,
            2130771974
    };

    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;

    /**
     * A framework attribute, android.R.attr.orientation, sits alongside local ones. It occupies
     * index 0, which RecyclerView_android_orientation = 0 relies on.
     */
    public static final int[] RecyclerView = {
            android.R.attr.orientation,
            2130771990,
            2130771991,
            2130771992,
            2130771993
    };

    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    /**
     * reverseLayout is index 3 even though spanCount, listed after it, is 2. Positions come from
     * the array, not from name order.
     */
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;

    public R$styleable() {
    }
}
