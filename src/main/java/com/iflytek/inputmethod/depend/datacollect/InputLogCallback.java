package com.iflytek.inputmethod.depend.datacollect;

import android.graphics.Rect;
import android.view.inputmethod.EditorInfo;

/**
 * 输入日志从输入法取当前状态（光标、引擎设置、输入框、网络等）的回调
 */
public interface InputLogCallback {

    int getCursor();

    int getHcrMode();

    int getHcrSensitivity();

    String getSkinLayout();

    int getSmartFuzzy();

    int getSmartLang();

    int getSmartMethod();

    int getSpeechMode(String text);

    boolean getLongSpeechMode();

    boolean isSpeechProgressive();

    int getSpeechVad();

    String getText();

    EditorInfo getEditorInfo();

    int getViewLayout();

    Rect getHcrArea();

    int getClassifyDictCount();

    String getNetworkType();

    int isCorrectEnable();

    boolean isRnnEngineLoaded();

    int getLanguageType();

    String getEngineVersion();

    int getHcrTimeoutSetting();

    boolean canUseUserId();
}
