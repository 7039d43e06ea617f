package com.iflytek.coreplugin;

/**
 * What a plugin's implementation offers the app; plugins add their own interfaces on top. The app
 * hands it a callback for calls back into the app.
 */
public interface IPlugin {
    void setCallback(ICallback callback);
}
