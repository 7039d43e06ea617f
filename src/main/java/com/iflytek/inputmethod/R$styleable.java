package com.iflytek.inputmethod;

/**
 * Each Name_attr constant is a position in the Name array below. It indexes the TypedArray that
 * obtainStyledAttributes returns for that array. Example: CircleProgressBar_max = 7 selects
 * CircleProgressBar[7] = 0x7f01000f.
 */
public final class R$styleable
{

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
    public static final int CustomAbsSpinner_entries = 0;
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;
    public static final int OverSlidingLayout_background_view = 0;
    public static final int OverSlidingLayout_sliding_mode = 1;
    public static final int OverSlidingLayout_sliding_pointer_mode = 2;
    public static final int OverSlidingLayout_top_max = 3;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int SpeechBallMenuLayout_backgroundColor = 1;
    public static final int SpeechBallMenuLayout_cornerRadius = 0;
    public static final int SpeechBallMenuLayout_shadowColor = 3;
    public static final int SpeechBallMenuLayout_shadowOffsetX = 5;
    public static final int SpeechBallMenuLayout_shadowOffsetY = 6;
    public static final int SpeechBallMenuLayout_shadowRadius = 4;
    public static final int SpeechBallMenuLayout_showShadow = 2;
    /**
     * Ten attribute IDs at positions 0 to 9. Reordering this array without renumbering the
     * constants above makes them read the wrong attributes.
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
    public static final int OverSlidingLayout[] = {
        0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
    };
    /**
     * 0x10100c4 has package byte 0x01, which marks a platform attribute. In ascending ID order it
     * therefore comes first, matching RecyclerView_android_orientation = 0.
     */
    public static final int RecyclerView[] = {
        0x10100c4, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
    };
    public static final int SpeechBallMenuLayout[] = {
        0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
    };

    public R$styleable()
    {
    }
}
