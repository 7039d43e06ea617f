/*
 * Lets the BiuBiu view commit content text, dismiss everything and read the display height and
 * input width.
 */
package com.iflytek.inputmethod.depend.input.biubiu;

public interface IBiuBiuViewCallBack {
    void commitBiuBiuContent(String content);

    void dismissAll();

    int getDisplayHeight();

    int getInputWidth();
}
