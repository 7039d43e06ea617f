package app;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;

/**
 * Holds a font list load callback and the directory it applies to.
 */
public interface ListLoadCallbackHolder {
    void setCallback(ListLoadCallback<FontDataItem> callback);
    void setDir(String dir);
}
