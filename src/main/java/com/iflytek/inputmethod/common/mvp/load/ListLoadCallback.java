package com.iflytek.inputmethod.common.mvp.load;

import java.util.List;

/**
 * Result of loading a list: the items and whether they changed since the last load, or a failure.
 */
public interface ListLoadCallback<T> {

    void onLoadSuccess(List<T> list, boolean updated);

    void onLoadFail();
}
