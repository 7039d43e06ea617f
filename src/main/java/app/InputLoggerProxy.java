package app;

import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;

/**
 * A safe implementation of {@link InputLogger}.
 * 
 * It follows the usual 'tracker' pattern, the delegate could be null during calls but
 * will be recreated automatically if possible.
 */
public class InputLoggerProxy implements InputLogger {
    /**
     * Every forwarded call goes through ensureDelegate. When the provider still yields null, the
     * call is dropped silently and nothing is queued.
     */
    private InputLogger delegate;
    private InputLoggerProvider provider;

    /**
     * Construct an tracker with a provider.
     * 
     * @param provider The logger provider.
     */
    public InputLoggerProxy(InputLoggerProvider provider) {
        this.provider = provider;
        
        // provider must be non-null. The delegate may still be null here and is retried on first
        // use.
        this.delegate = this.provider.getInputLogger();
    }

    /**
     * Drops the current delegate; it is fetched again on next use.
     */
    public void releaseDelegate() {
        this.delegate = null;
    }
    
    /**
     * Returns true when a delegate exists or the provider now supplies one. A provider that keeps
     * returning null is queried on every call.
     */
    private boolean ensureDelegate() {
        if (delegate == null) {
            delegate = provider.getInputLogger();
            if (delegate == null) {
                return false;
            }
        }

        return true;
    }
    
    @Override
    public void setInputCallback(InputLogCallback callback) {
        // This wrapper does not keep the callback. After releaseDelegate, or if no delegate exists
        // yet, it is not re-applied to the next delegate.
        if (this.ensureDelegate()) {
            this.delegate.setInputCallback(callback);
        }
    }

    @Override
    public void removeInputCallback() {
        // This may fetch a fresh delegate only to remove a callback from it.
        if (this.ensureDelegate()) {
            this.delegate.removeInputCallback();
        }
    }

    @Override
    public void inputEditorChange(String packageName, int inputMethod, int imeVersion) {
        // Dropped when no delegate is available, so the logger may miss this editor change.
        if (this.ensureDelegate()) {
            this.delegate.inputEditorChange(packageName, inputMethod, imeVersion);
        }
    }

    @Override
    public void inputCursorChange(int deltaConsume, int totalElapsed, String comment) {
        if (this.ensureDelegate()) {
            this.delegate.inputCursorChange(deltaConsume, totalElapsed, comment);
        }
    }

    @Override
    public void input(String content, int changeEvent) {
        if (this.ensureDelegate()) {
            this.delegate.input(content, changeEvent);
        }
    }

    @Override
    public void input(int type, int recognitionRate, long touchTime, int key) {
        if (this.ensureDelegate()) {
            this.delegate.input(type, recognitionRate, touchTime, key);
        }
    }

    @Override
    public void input(int type, int recognitionRate, int key) {
        if (this.ensureDelegate()) {
            this.delegate.input(type, recognitionRate, key);
        }
    }

    @Override
    public void choose(int type, String code, int indexOfSource, String choosen) {
        if (this.ensureDelegate()) {
            this.delegate.choose(type, code, indexOfSource, choosen);
        }
    }

    @Override
    public void showPredict() {
        if (this.ensureDelegate()) {
            this.delegate.showPredict();
        }
    }

    @Override
    public void hasPinyinCloudResult(String cloudCandidate, long elapsed) {
        if (this.ensureDelegate()) {
            this.delegate.hasPinyinCloudResult(cloudCandidate, elapsed);
        }
    }

    @Override
    public void pinyinCloudStart(String cloudTextSent, int packageSize, String cloudTextReceived,
            int packageReceived, int status, long elapsed) {
        if (this.ensureDelegate()) {
            this.delegate.pinyinCloudStart(
                    cloudTextSent, packageSize, cloudTextReceived, packageReceived, status, elapsed);
        }
    }

    @Override
    public void pinyinCloudEnd(String response) {
        if (this.ensureDelegate()) {
            this.delegate.pinyinCloudEnd(response);
        }
    }

    @Override
    public void pinyinCloudError(int status, String message) {
        if (this.ensureDelegate()) {
            this.delegate.pinyinCloudError(status, message);
        }
    }

    @Override
    public void showPinyinCloudResult(String cloudCandidate, boolean visible, int type) {
        if (this.ensureDelegate()) {
            this.delegate.showPinyinCloudResult(cloudCandidate, visible, type);
        }
    }

    @Override
    public void addUserWord(String comment) {
        if (this.ensureDelegate()) {
            this.delegate.addUserWord(comment);
        }
    }

    @Override
    public void stopSpeechSession(String hit, String raw, long duration, long power, int errorCode) {
        if (this.ensureDelegate()) {
            this.delegate.stopSpeechSession(hit, raw, duration, power, errorCode);
        }
    }

    @Override
    public void addSpeechValue(String sessionID, int value) {
        if (this.ensureDelegate()) {
            this.delegate.addSpeechValue(sessionID, value);
        }
    }

    @Override
    public void finishSession() {
        // Like every other call, finishing is skipped without error when no delegate can be
        // obtained.
        if (this.ensureDelegate()) {
            this.delegate.finishSession();
        }
    }

    @Override
    public void startSendHcrPointCloud(long startTimestamp) {
        if (this.ensureDelegate()) {
            this.delegate.startSendHcrPointCloud(startTimestamp);
        }
    }

    @Override
    public void endSendHcrPointCloud() {
        if (this.ensureDelegate()) {
            this.delegate.endSendHcrPointCloud();
        }
    }

    @Override
    public void hasHcrResultCloud() {
        if (this.ensureDelegate()) {
            this.delegate.hasHcrResultCloud();
        }
    }

    @Override
    public void showHcrResultCloud(String cloudCandidate, int cloudLocalScore, int localCloudScore) {
        if (this.ensureDelegate()) {
            this.delegate.showHcrResultCloud(cloudCandidate, cloudLocalScore, localCloudScore);
        }
    }

    @Override
    public void cancelHcrCloud() {
        if (this.ensureDelegate()) {
            this.delegate.cancelHcrCloud();
        }
    }

    @Override
    public void hcrRequestError(int errorCode) {
        if (this.ensureDelegate()) {
            this.delegate.hcrRequestError(errorCode);
        }
    }

    @Override
    public void getHcrResultCloud() {
        if (this.ensureDelegate()) {
            this.delegate.getHcrResultCloud();
        }
    }

    @Override
    public void hcrGetLocalResult(long elapsed) {
        if (this.ensureDelegate()) {
            this.delegate.hcrGetLocalResult(elapsed);
        }
    }

    @Override
    public void input(int type, int x, int y, int pressure, int key) {
        if (this.ensureDelegate()) {
            this.delegate.input(type, x, y, pressure, key);
        }
    }

    @Override
    public void choose(int type, String code, int index, String chosen, String comp,
            String pinyin, String cursorTextBeforeComposing,
            String cursorTextAfterComposing) {
        if (this.ensureDelegate()) {
            this.delegate.choose(type, code, index, chosen, comp,
                    pinyin, cursorTextBeforeComposing, cursorTextAfterComposing);
        }
    }

    @Override
    public void predict(String rawInputText) {
        if (this.ensureDelegate()) {
            this.delegate.predict(rawInputText);
        }
    }

    /**
     * Asks the delegate, and returns false when no delegate can be obtained.
     */
    @Override
    public boolean isInputLogCollected() {
        return this.ensureDelegate() && this.delegate.isInputLogCollected();
    }

    @Override
    public void setKeyboardParam(int screenWidth, int screenHeight, int xdpi, int ydpi,
            int keyHeight, int keyWidth, int padding, int realScreenWidth, int realScreenHeight) {
        if (this.ensureDelegate()) {
            this.delegate.setKeyboardParam(screenWidth, screenHeight, xdpi, ydpi,
            		keyHeight, keyWidth, padding, realScreenWidth, realScreenHeight);
        }
    }

    @Override
    public void commit(String commitText) {
        if (this.ensureDelegate()) {
            this.delegate.commit(commitText);
        }
    }

    @Override
    public void preCommit() {
        if (this.ensureDelegate()) {
            this.delegate.preCommit();
        }
    }
}
