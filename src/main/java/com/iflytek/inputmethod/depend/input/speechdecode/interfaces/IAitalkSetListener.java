package com.iflytek.inputmethod.depend.input.speechdecode.interfaces;

import android.os.IInterface;

/**
 * A listener of the offline speech settings (install, enable) that the main process keeps in a
 * RemoteCallbackList for the settings screens.
 */
public interface IAitalkSetListener extends IInterface {
}
