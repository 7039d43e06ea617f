/*
 * Passes all BiuBiu data to an IBiuBiuDataLoadFinish listener and exposes a selected index.
 */
package com.iflytek.inputmethod.depend.input.biubiu;

public interface IBiuBiuDataManager {
    void getAllData(IBiuBiuDataLoadFinish listener);

    int getSelectIndex();

    void setSelectIndex(int index);
}
