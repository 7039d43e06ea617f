/*
 * Holds three int BiuBiu status codes with the values 1, 2 and 3.
 */
package com.iflytek.inputmethod.depend.input.biubiu;

public class BiuBiuConstant {
    public static final int BIUBIU_STATUSA_CLOSE = 2;
    public static final int BIUBIU_STATUSA_DELETE = 3;
    public static final int BIUBIU_STATUSA_ENABLE = 1;
}
