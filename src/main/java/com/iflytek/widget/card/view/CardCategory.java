package com.iflytek.widget.card.view;

/**
 * 卡片类型
 */
public final class CardCategory {

    /**
     * 普通卡片
     */
    public static final int NORMAL = 0;

    /**
     * 横幅卡片
     */
    public static final int BANNER = 1;

    /**
     * 列表卡片
     */
    public static final int LIST = 2;

    /**
     * 图文卡片
     */
    public static final int GRID = 3;

    /**
     * 一级标题
     */
    /* package */ static final int TITLE = 0x000f;

    /**
     * 多级底部
     */
    /* package */ static final int BOTTOM = 0x000e;
}
