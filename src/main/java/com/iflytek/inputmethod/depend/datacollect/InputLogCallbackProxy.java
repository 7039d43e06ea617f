package com.iflytek.inputmethod.depend.datacollect;

import android.graphics.Rect;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.datacollect.interfaces.IILCb;

/**
 * Answers the assist process's questions about the input state (IILCb) from this process's
 * InputLogCallback. The callback can be swapped or cleared while the binder stays registered;
 * without one every question gets its default answer.
 */
public class InputLogCallbackProxy extends IILCb.Stub {

    private volatile InputLogCallback mCallback;

    public InputLogCallbackProxy() {
    }

    public InputLogCallbackProxy(InputLogCallback callback) {
        mCallback = callback;
    }

    public void setInputLogCallback(InputLogCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getCursor() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getCursor();
    }

    @Override
    public int getHcrMode() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getHcrMode();
    }

    @Override
    public int getHcrSensitivity() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getHcrSensitivity();
    }

    @Override
    public String getSkinLayout() {
        InputLogCallback callback = mCallback;
        return callback == null ? null : callback.getSkinLayout();
    }

    @Override
    public int getSmartFuzzy() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getSmartFuzzy();
    }

    @Override
    public int getSmartLang() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getSmartLang();
    }

    @Override
    public int getSmartMethod() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getSmartMethod();
    }

    @Override
    public int getSpeechMode(String text) {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getSpeechMode(text);
    }

    @Override
    public boolean getLongSpeechMode() {
        InputLogCallback callback = mCallback;
        return callback == null ? false : callback.getLongSpeechMode();
    }

    @Override
    public boolean isSpeechProgressive() {
        InputLogCallback callback = mCallback;
        return callback == null ? false : callback.isSpeechProgressive();
    }

    @Override
    public int getSpeechVad() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getSpeechVad();
    }

    @Override
    public String getText() {
        InputLogCallback callback = mCallback;
        return callback == null ? null : callback.getText();
    }

    @Override
    public EditorInfo getEditorInfo() {
        InputLogCallback callback = mCallback;
        return callback == null ? null : callback.getEditorInfo();
    }

    @Override
    public int getViewLayout() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getViewLayout();
    }

    @Override
    public Rect getHcrArea() {
        InputLogCallback callback = mCallback;
        return callback == null ? null : callback.getHcrArea();
    }

    @Override
    public int getClassifyDictCount() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getClassifyDictCount();
    }

    @Override
    public String getNetworkType() {
        InputLogCallback callback = mCallback;
        return callback == null ? null : callback.getNetworkType();
    }

    @Override
    public int isCorrectEnable() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.isCorrectEnable();
    }

    @Override
    public boolean isRnnEngineLoaded() {
        InputLogCallback callback = mCallback;
        return callback == null ? false : callback.isRnnEngineLoaded();
    }

    @Override
    public int getLanguageType() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getLanguageType();
    }

    @Override
    public String getEngineVersion() {
        InputLogCallback callback = mCallback;
        return callback == null ? null : callback.getEngineVersion();
    }

    @Override
    public int getHcrTimeoutSetting() {
        InputLogCallback callback = mCallback;
        return callback == null ? 0 : callback.getHcrTimeoutSetting();
    }

    @Override
    public boolean canUseUserId() {
        InputLogCallback callback = mCallback;
        return callback == null ? false : callback.canUseUserId();
    }
}
