package com.iflytek.inputmethod.plugin;

/**
 * Dimension IDs carry type byte 08. The number in a name does not follow ID order: DIP_10 is
 * 0x7f080000 while DIP_1 is 0x7f08002b, so sizes cannot be inferred from or sorted by ID.
 */
public final class R$dimen {
    public static final int DIP_1=0x7f08002b;
    public static final int DIP_10=0x7f080000;
    public static final int DIP_11=0x7f08002f;
    public static final int DIP_12=0x7f080025;
    public static final int DIP_14=0x7f08003b;
    public static final int DIP_15=0x7f080001;
    public static final int DIP_16=0x7f080002;
    public static final int DIP_165=0x7f080034;
    public static final int DIP_18=0x7f08002c;
    public static final int DIP_19=0x7f080030;
    public static final int DIP_2=0x7f080003;
    public static final int DIP_20=0x7f080004;
    public static final int DIP_29=0x7f080031;
    public static final int DIP_3=0x7f080005;
    public static final int DIP_30=0x7f080006;
    public static final int DIP_300=0x7f080007;
    public static final int DIP_32=0x7f080008;
    public static final int DIP_36=0x7f080021;
    public static final int DIP_39=0x7f08002e;
    public static final int DIP_4=0x7f080009;
    public static final int DIP_40=0x7f080024;
    public static final int DIP_44=0x7f080028;
    public static final int DIP_46=0x7f080037;
    public static final int DIP_49=0x7f080035;
    public static final int DIP_5=0x7f08000a;
    public static final int DIP_50=0x7f08000b;
    public static final int DIP_55=0x7f080022;
    public static final int DIP_58=0x7f080032;
    public static final int DIP_6=0x7f08000c;
    public static final int DIP_60=0x7f080023;
    public static final int DIP_7=0x7f080036;
    public static final int DIP_75=0x7f080033;
    public static final int DIP_8=0x7f08000d;
    public static final int DIP_9=0x7f080029;
    public static final int DIP_90=0x7f08002a;
    /**
     * DPX_1 differs from DIP_1 only by prefix; they are separate IDs, 0x7f080027 and 0x7f08002b,
     * and one cannot stand in for the other.
     */
    public static final int DPX_1=0x7f080027;
    /**
     * SP_ entries share the 0x7f08 range with DIP_ ones: 0x7f080040 to 0x7f080044 here, with SP_14
     * and SP_15 lower at 0x7f08002d and 0x7f080026.
     */
    public static final int SP_12=0x7f080040;
    public static final int SP_13=0x7f080041;
    public static final int SP_14=0x7f08002d;
    public static final int SP_15=0x7f080026;
    public static final int SP_16=0x7f080042;
    public static final int SP_17=0x7f080043;
    public static final int SP_18=0x7f080044;
    public static final int activity_horizontal_margin=0x7f080038;
    public static final int activity_vertical_margin=0x7f080046;
    /**
     * background:@drawable/bbutton_rounded_corner圆角图片样式的背景色的圆角设置
     */
    public static final int bbuton_rounded_corner_radius=0x7f080047;
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f080062;
    /**
     * setting_common_ IDs run contiguously from 0x7f08000e to 0x7f080020, through the title
     * entries below.
     */
    public static final int setting_common_item_margin_left=0x7f08000e;
    public static final int setting_common_item_margin_right_short=0x7f08000f;
    public static final int setting_common_item_two_action_height_big=0x7f080010;
    public static final int setting_common_item_two_action_text_size=0x7f080011;
    public static final int setting_common_item_two_action_width_big=0x7f080012;
    public static final int setting_common_item_two_height=0x7f080013;
    public static final int setting_common_item_two_preview_height=0x7f080014;
    public static final int setting_common_item_two_preview_margin_right=0x7f080015;
    public static final int setting_common_item_two_preview_width=0x7f080016;
    public static final int setting_common_item_two_summary_text_size=0x7f080017;
    public static final int setting_common_item_two_summary_text_width_max=0x7f080018;
    /**
     * 设置界面两行文本左右项高度，第二个文本大小
     */
    public static final int setting_common_item_two_title_text_size=0x7f080019;
    /* 设置界面项高度，项左右文本大小 */
    public static final int setting_common_title_height=0x7f08001a;
    public static final int setting_common_title_sub_height=0x7f08001b;
    public static final int setting_common_title_sub_margin=0x7f08001c;
    public static final int setting_common_title_sub_padding=0x7f08001d;
    public static final int setting_common_title_sub_text_size=0x7f08001e;
    public static final int setting_common_title_sub_width_mini=0x7f08001f;
    public static final int setting_common_title_text_size=0x7f080020;
    /**
     * 0x7f080068 is the highest dimension ID in this class.
     */
    public static final int user_phrase_item_height=0x7f080068;
}
