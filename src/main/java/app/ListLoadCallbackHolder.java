/*
 * Takes a callback for lists of LocalFontItem and a directory string, each through its own setter.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

public interface ListLoadCallbackHolder {
    void setCallback(ListLoadCallback<LocalFontItem> callback);
    void setDir(String dir);
}
