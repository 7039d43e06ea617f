/*
 * Callback receiving the title and content strings of a clicked grid item.
 */
package com.iflytek.inputmethod.depend.input.biubiu;

public interface IBiuBiuGridItemClick {
    void onGridItemClick(String title, String content);
}
