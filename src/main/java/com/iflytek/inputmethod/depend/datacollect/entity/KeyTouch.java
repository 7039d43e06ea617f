/*
 * Holds one key tap as final fields: key code, type, an extra value and the tap position.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * 一次按键点击：键码、类型、附加值和点击坐标
 */
public class KeyTouch {

    public final int keycode;
    public final int type;
    public final int extra;
    public final int x;
    public final int y;

    public KeyTouch(int keycode, int type, int extra, int x, int y) {
        this.keycode = keycode;
        this.type = type;
        this.extra = extra;
        this.x = x;
        this.y = y;
    }
}
