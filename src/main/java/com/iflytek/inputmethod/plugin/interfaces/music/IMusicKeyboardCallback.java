package com.iflytek.inputmethod.plugin.interfaces.music;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.coreplugin.ICallback;

/**
 * What the music keyboard plugin asks of the app: what to share and the share screen.
 */
public interface IMusicKeyboardCallback extends ICallback {

    Bundle call(String method, Bundle params);

    Bundle getShareMessage();

    void launchShareActivity(Context activity, String type, String text, String url, String imageUrl, String extra);

    void releaseShareActivity();
}
