/*
 * Declares the calls through which the keyboard records an input session: key input, candidate
 * choice, prediction, pinyin cloud requests, handwriting cloud requests, speech sessions, commits
 * and editor or cursor changes. A callback is attached with setInputCallback and dropped with
 * removeInputCallback, and isInputLogCollected reports whether collection is on. Key input has
 * three overloads: raw content with a change event, a recognition rate with or without a touch
 * time, and a touch position with pressure. Candidate choice has two: a short form and one that
 * also carries the composing text, the pinyin and the text around the cursor.
 */
package com.iflytek.inputmethod.depend.datacollect;

/**
 * 输入日志：按键、选词、联想、云输入、手写和语音会话等输入过程的记录
 */
public interface InputLogger {

    void setInputCallback(InputLogCallback callback);

    /**
     * Takes no argument, so callers do not pass back the callback they registered.
     */
    void removeInputCallback();

    void inputEditorChange(String packageName, int inputMethod, int imeVersion);

    void inputCursorChange(int deltaConsume, int totalElapsed, String comment);

    void input(String content, int changeEvent);

    void input(int type, int recognitionRate, long touchTime, int key);

    void input(int type, int recognitionRate, int key);

    void choose(int type, String code, int indexOfSource, String choosen);

    void showPredict();

    void hasPinyinCloudResult(String cloudCandidate, long elapsed);

    void pinyinCloudStart(String cloudTextSent, int packageSize, String cloudTextReceived, int packageReceived, int status, long elapsed);

    void pinyinCloudEnd(String response);

    void pinyinCloudError(int status, String message);

    void showPinyinCloudResult(String cloudCandidate, boolean visible, int type);

    void addUserWord(String comment);

    void stopSpeechSession(String hit, String raw, long duration, long power, int errorCode);

    void addSpeechValue(String sessionID, int value);

    void finishSession();

    void startSendHcrPointCloud(long startTimestamp);

    void endSendHcrPointCloud();

    void hasHcrResultCloud();

    void showHcrResultCloud(String cloudCandidate, int cloudLocalScore, int localCloudScore);

    void cancelHcrCloud();

    void hcrRequestError(int errorCode);

    void getHcrResultCloud();

    void hcrGetLocalResult(long elapsed);

    void input(int type, int x, int y, int pressure, int key);

    void choose(int type, String code, int index, String chosen, String comp, String pinyin, String cursorTextBeforeComposing, String cursorTextAfterComposing);

    void predict(String rawInputText);

    boolean isInputLogCollected();

    void setKeyboardParam(int screenWidth, int screenHeight, int xdpi, int ydpi, int keyHeight, int keyWidth, int padding, int realScreenWidth, int realScreenHeight);

    void commit(String commitText);

    void preCommit();
}
