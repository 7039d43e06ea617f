/*
 * Callback reporting either a loaded list of BiuBiuFirstCategory or a failure with no details.
 */
package com.iflytek.inputmethod.depend.input.biubiu;

import java.util.List;

public interface IBiuBiuDataLoadFinish {
    void onError();

    void onFinish(List<BiuBiuFirstCategory> categories);
}
