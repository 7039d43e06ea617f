package com.iflytek.inputmethod.depend.input.mode;

/**
 * A keyboard layout as one int: the panel (bits 16-23), the input method (bits 8-15) and the
 * key layout (bits 0-7). Panel 0 is the main (letter) panel; the other panels (symbols, numbers,
 * edit, speech, expressions...) look the same whatever the method and layout.
 */
public final class LayoutType {

    public static final int PANEL_MAIN = 0;
    public static final int PANEL_EDIT = 2;
    public static final int PANEL_DIGIT = 3;
    public static final int PANEL_SYMBOL = 4;

    private LayoutType() {
    }

    public static int getLayout(int method, int layout, int panel) {
        return ((panel & 0xFF) << 16) | ((method & 0xFF) << 8) | (layout & 0xFF);
    }

    /** The layout of what is shown: the method's layout on the main panel, else the panel alone. */
    public static int getPannelLayout(int method, int layout, int panel) {
        if (panel == PANEL_MAIN) {
            return getLayout(method, layout, panel);
        }
        return getLayout(0, 0, panel);
    }

    public static int getLayout(int layoutType) {
        return layoutType & 0xFF;
    }

    public static int getMethod(int layoutType) {
        return (layoutType >> 8) & 0xFF;
    }

    public static int getPannel(int layoutType) {
        return (layoutType >> 16) & 0xFF;
    }

    public static boolean isMainPanel(int layoutType) {
        return getPannel(layoutType) == PANEL_MAIN;
    }

    public static boolean isSymbolPanel(int layoutType) {
        return getPannel(layoutType) == PANEL_SYMBOL;
    }

    public static boolean isDigitPanel(int layoutType) {
        return getPannel(layoutType) == PANEL_DIGIT;
    }

    public static boolean isMainChineseInput(int layoutType) {
        return isMainPanel(layoutType) && SubMode.isChineseMethod(getMethod(layoutType));
    }
}
