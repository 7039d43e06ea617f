package com.iflytek.inputmethod.plugin;

/**
 * Each array lists attribute IDs in ascending order. Each Name_attr constant is an index into its
 * array and into the TypedArray obtained with it. Reordering an array without renumbering its
 * indices makes every attribute read the wrong value.
 */
public final class R$styleable
{

    public static final int CircleProgressBar_innerRoundColor = 0x00000000;
    /**
     * Worked example: CircleProgressBar_max = 7 selects CircleProgressBar[7] = 0x7f01000f.
     */
    public static final int CircleProgressBar_max = 0x00000007;
    public static final int CircleProgressBar_progress = 0x00000008;
    public static final int CircleProgressBar_roundColor = 0x00000001;
    public static final int CircleProgressBar_roundProgressColor = 0x00000002;
    public static final int CircleProgressBar_roundWidth = 0x00000003;
    public static final int CircleProgressBar_text = 0x00000004;
    public static final int CircleProgressBar_textColor = 0x00000005;
    public static final int CircleProgressBar_textIsDisplayable = 0x00000009;
    public static final int CircleProgressBar_textSize = 0x00000006;
    public static final int CustomAbsSpinner_entries = 0x00000000;
    public static final int EcoGallery_animationDuration = 0x00000001;
    public static final int EcoGallery_gravity = 0x00000000;
    public static final int EcoGallery_spacing = 0x00000003;
    public static final int EcoGallery_unselectedAlpha = 0x00000002;
    /**
     * Index 0 is the framework attribute 0x010100c4, which has package byte 0x01, hence the
     * android_ prefix. It sorts ahead of the package's own 0x7f attributes.
     */
    public static final int RecyclerView_android_orientation = 0x00000000;
    public static final int RecyclerView_layoutManager = 0x00000001;
    public static final int RecyclerView_reverseLayout = 0x00000003;
    public static final int RecyclerView_spanCount = 0x00000002;
    public static final int RecyclerView_stackFromEnd = 0x00000004;
    public static final int CircleProgressBar[] = {
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
        0x7f010011
    };
    public static final int CustomAbsSpinner[] = {
        0x7f010002
    };
    public static final int EcoGallery[] = {
        0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
    };
    public static final int RecyclerView[] = {
        0x010100c4, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
    };

    public R$styleable()
    {
    }
}
