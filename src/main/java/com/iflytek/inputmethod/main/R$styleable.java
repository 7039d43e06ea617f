package com.iflytek.inputmethod.main;

/**
 * Each int[] lists attribute IDs in decimal for Context.obtainStyledAttributes. The int constants
 * after it are positions in that array and are used to read the returned TypedArray.
 */
public final class R$styleable {
    /**
     * 2130771976 is 0x7f010008. The ten IDs rise from 0x7f010008 to 0x7f010011, so
     * CircleProgressBar_max = 7 reads 2130771983. The final modifier fixes only the reference, and
     * all callers share these contents.
     */
    public static final int[] CircleProgressBar = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
    /**
     * These constants are sorted by name, not by index. Reordering the array without updating
     * every index reads the wrong attribute.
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
    public static final int[] OverSlidingLayout = {2130771986, 2130771987, 2130771988, 2130771989};
    public static final int OverSlidingLayout_background_view = 0;
    public static final int OverSlidingLayout_sliding_mode = 1;
    public static final int OverSlidingLayout_sliding_pointer_mode = 2;
    public static final int OverSlidingLayout_top_max = 3;
    /**
     * 16842948 is 0x010100c4, a framework attribute from package 0x01, at index 0. App attributes
     * follow from 0x7f010016.
     */
    public static final int[] RecyclerView = {16842948, 2130771990, 2130771991, 2130771992, 2130771993};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int[] SpeechBallMenuLayout = {2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
    public static final int SpeechBallMenuLayout_backgroundColor = 1;
    public static final int SpeechBallMenuLayout_cornerRadius = 0;
    public static final int SpeechBallMenuLayout_shadowColor = 3;
    public static final int SpeechBallMenuLayout_shadowOffsetX = 5;
    public static final int SpeechBallMenuLayout_shadowOffsetY = 6;
    public static final int SpeechBallMenuLayout_shadowRadius = 4;
    public static final int SpeechBallMenuLayout_showShadow = 2;
}
