package com.iflytek.searchapi;

public final class R {

    /**
     * Each constant is a style resource id that must match the compiled resource table. Changing a
     * value here points code at a different or missing style. Constants are listed by name, not by
     * value, so the ids do not rise in declaration order, and no two may be equal.
     */
    public static final class style {
        public static final int CustomDialog = 2131296270;
        public static final int Custom_alert_dialog_theme = 2131296274;
        public static final int DataNoWifiDialog = 2131296275;
        public static final int Fullscreen_Theme_HazeBackground = 2131296273;
        public static final int MagnifierAnimation = 2131296262;
        public static final int NoTransparentDialog = 2131296276;
        public static final int No_Animation = 2131296277;
        public static final int PinyinCloudAnimation = 2131296264;
        public static final int PluginThemeDialog = 2131296278;
        public static final int PopupAnimation = 2131296256;
        public static final int SharePopupAnimation = 2131296265;
        public static final int ThemeSharePopupAnimation = 2131296272;
        public static final int Theme_CustomBackground_new = 2131296257;
        public static final int Theme_HazeBackground = 2131296258;
        public static final int Translucent_activity = 2131296261;
        public static final int Transparent_No_Animation_activity = 2131296271;
        public static final int Transparent_activity = 2131296259;
        public static final int Transparent_dialog = 2131296266;
        public static final int cumstom_symbol_style = 2131296260;
        public static final int dialog_theme = 2131296263;
        public static final int figi_reminder_dialog = 2131296280;
        public static final int mProgress_horizontal = 2131296269;
        public static final int notification_button = 2131296281;
        public static final int notification_layout = 2131296282;
        public static final int popwin_anim_style = 2131296267;
        public static final int wizard_text_style2 = 2131296268;
    }

    /**
     * Each index constant is a position in the array with the same prefix. They are read from a
     * TypedArray obtained for that array, so CircleProgressBar_max = 7 reads its eighth attribute id.
     */
    public static final class styleable {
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
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] CircleProgressBar = new int[]{2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
        public static final int[] CustomAbsSpinner = new int[]{2130771970};
        public static final int[] EcoGallery = new int[]{2130771971, 2130771972, 2130771973, 2130771974};
        /**
         * Index 0 holds a platform attribute, matched by RecyclerView_android_orientation. The
         * remaining entries are this package's own attributes.
         */
        public static final int[] RecyclerView = new int[]{16842948, 2130771990, 2130771991, 2130771992, 2130771993};
    }

    /**
     * Resource id for the auto_send_picture XML file.
     */
    public static final class xml {
        public static final int auto_send_picture = 2131492864;
    }
}
