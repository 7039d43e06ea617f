package com.iflytek.inputmethod.depend.input.mode;

/**
 * A keyboard layout as one int: the panel (bits 8-15), the input method (bits 4-7) and the key
 * layout (bits 0-3). Main-panel layouts are small values (0 pinyin 9-key, 17 English 26-key,
 * 35 stroke, 52/53 handwriting full/half...); the other panels are whole multiples of 256 (256
 * candidates, 512 speech, 768 digits, 1024 symbols, 1280 edit, 1536 expressions, 1792 abc, 2048
 * stroke candidates, 2304 menu, 2560 switch) and look the same whatever the method.
 */
public final class LayoutType {

    public static final int PANEL_MAIN = 0;
    public static final int PANEL_CANDIDATE = 1;
    public static final int PANEL_SPEECH = 2;
    public static final int PANEL_DIGIT = 3;
    public static final int PANEL_SYMBOL = 4;
    public static final int PANEL_EDIT = 5;
    public static final int PANEL_EXPRESSION = 6;

    private LayoutType() {
    }

    public static int getLayout(int method, int layout, int panel) {
        return ((panel & 0xFF) << 8) | ((method & 0xF) << 4) | (layout & 0xF);
    }

    /** The layout of what is shown: the method's layout on the main panel, else the panel alone. */
    public static int getPannelLayout(int method, int layout, int panel) {
        if (panel == PANEL_MAIN) {
            return getLayout(method, layout, panel);
        }
        return getLayout(0, 0, panel);
    }

    public static int getLayout(int layoutType) {
        return layoutType & 0xF;
    }

    public static int getMethod(int layoutType) {
        return (layoutType >> 4) & 0xF;
    }

    public static int getPannel(int layoutType) {
        return (layoutType >> 8) & 0xFF;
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
