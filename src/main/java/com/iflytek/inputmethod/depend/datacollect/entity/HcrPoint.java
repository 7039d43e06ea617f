/*
 * Holds one handwriting point as final coordinates, a time and an action code.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * 手写输入的一个点：坐标、时间和动作
 */
public class HcrPoint {

    public final int x;
    public final int y;
    public final long time;
    public final int action;

    public HcrPoint(int x, int y, long time, int action) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.action = action;
    }
}
