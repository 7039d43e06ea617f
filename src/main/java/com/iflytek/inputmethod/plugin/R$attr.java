package com.iflytek.inputmethod.plugin;

/**
 * Attribute IDs sit under 0x7f03, apart from the framework's 0x01 attributes, so gravity, text,
 * textColor and the like here are distinct from android: attributes of the same name.
 */
public final class R$attr {
    /**
     * 左右两个icon中间显示多个child item时使用
     */
    public static final int customAbsSpinnerStyle=0x7f030000;
    public static final int ecoGalleryStyle=0x7f030001;
    /**
     * reference to a array 自定义属性
     */
    public static final int entries=0x7f030002;
    public static final int gravity=0x7f030003;
    public static final int animationDuration=0x7f030004;
    public static final int unselectedAlpha=0x7f030005;
    public static final int spacing=0x7f030006;
    public static final int CircleProgressBarStyle=0x7f030007;
    public static final int innerRoundColor=0x7f030008;
    public static final int roundColor=0x7f030009;
    public static final int roundProgressColor=0x7f03000a;
    public static final int roundWidth=0x7f03000b;
    public static final int text=0x7f03000c;
    public static final int textColor=0x7f03000d;
    public static final int textSize=0x7f03000e;
    public static final int max=0x7f03000f;
    public static final int progress=0x7f030010;
    public static final int textIsDisplayable=0x7f030011;
    public static final int layoutManager=0x7f030016;
    public static final int spanCount=0x7f030017;
    public static final int reverseLayout=0x7f030018;
    public static final int stackFromEnd=0x7f030019;
}
