package com.iflytek.inputmethod.depend.input.aitalk.services;

import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;

/**
 * Recognizer operations behind a binder. Callbacks go to the IAitalkListener passed to initEngine,
 * startTalk or setAitalkListener.
 */
public interface OnAitalkRecognizer {
    int addLexicon(String[] words);

    int appendData(byte[] data, int length);

    void createEngine(int engineType, String resourcePath, int engineParam);

    void destroy();

    int endData();

    int getAitalkSubVer();

    int getPid();

    void initEngine(int engineType, String resourcePath, int engineParam, IAitalkListener listener);

    boolean isInited();

    void kill();

    boolean loadLibrary(String libraryPath);

    void setAitalkListener(IAitalkListener listener);

    void setAitalkParam(int paramKey, int paramValue);

    int setAitalkRecoMode(int mode);

    boolean startTalk(IAitalkListener listener, String talkParam);

    void stopTalk();
}
