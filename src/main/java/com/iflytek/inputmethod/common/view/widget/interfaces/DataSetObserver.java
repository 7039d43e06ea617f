package com.iflytek.inputmethod.common.view.widget.interfaces;

/**
 * Told when the data behind an adapter changes or becomes invalid.
 */
public interface DataSetObserver {

    void onChanged();

    void onInvalidated();
}
