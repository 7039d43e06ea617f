package com.iflytek.inputmethod.plugin.interfaces.pretend;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.coreplugin.ICallback;

/**
 * What the "pretend" plugin asks of the app: a web page screen with a close button.
 */
public interface IPluginPretendCallback extends ICallback {

    Bundle call(String method, Bundle params);

    void launchMmpActivityWithCloseButton(Context activity, String label, String logoPath, boolean secondary, int showSpecification);
}
