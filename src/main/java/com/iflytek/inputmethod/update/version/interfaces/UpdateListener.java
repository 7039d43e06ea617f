/*
 * Declares a listener with one method that receives a version code and another that returns a
 * stored version code.
 */
package com.iflytek.inputmethod.update.version.interfaces;

public interface UpdateListener {
    void onUpdateNoRef(int versionCode);

    int getNoRefVersion();
}
