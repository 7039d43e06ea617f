package com.iflytek.inputmethod.assist;

/**
 * Attribute index tables: each array lists attribute ids, and each Name_attr constant below is a
 * position in the matching array, used to read values from the TypedArray it produced.
 */
public final class R$styleable
{

    public R$styleable()
    {
    }

    /**
     * Order matters: CircleProgressBar_innerRoundColor (0) through
     * CircleProgressBar_textIsDisplayable (9) index these ten entries, so reordering entries means
     * renumbering those constants.
     */
    public static final int CircleProgressBar[] = {
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
    };
    public static final int CustomAbsSpinner[] = {
        0x7f010002
    };
    public static final int EcoGallery[] = {
        0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
    };
    /**
     * RecyclerView_android_orientation is 0 and reads the first entry here.
     */
    public static final int RecyclerView[] = {
        0x10100c4, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
    };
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
    public static final int CustomAbsSpinner_entries = 0;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_unselectedAlpha = 2;
    public static final int EcoGallery_spacing = 3;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_stackFromEnd = 4;
}
