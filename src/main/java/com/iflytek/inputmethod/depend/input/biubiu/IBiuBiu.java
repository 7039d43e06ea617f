/*
 * Exposes an int BiuBiu status getter and setter, and builds a View from a callback.
 */
package com.iflytek.inputmethod.depend.input.biubiu;

import android.view.View;

public interface IBiuBiu {
    int getBiuBiuStatus();

    View getBiuBiuView(IBiuBiuViewCallBack callBack);

    void setBiuBiuStatus(int status);
}
