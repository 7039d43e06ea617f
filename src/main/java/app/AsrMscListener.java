/*
 * Receives speech engine callbacks for an AsrSessionManager and acts on that manager's fields
 * directly. Readiness configures the engine and sets started, which unblocks the manager's
 * recognition calls. Results, errors and text are posted as messages to the manager's result
 * handler, which delivers them on the main looper. A final result or an error also sets
 * sessionEnded.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

class AsrMscListener implements SpeechEngineListener {
    final AsrSessionManager owner;

    AsrMscListener(AsrSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEngineReady() {
        owner.engine.initialize("100IME", 15000);
        owner.engine.setLanguage(30);
        owner.started = true;
        // Reapplies the configuration so that params set after the engine was created also reach
        // it.
        owner.configureEngine(true);
    }

    @Override
    public void onEngineStop() {

    }

    @Override
    public void onEngineEvent(int event, int data) {

    }

    @Override
    public void onEngineInfo(String key, String value) {

    }

    @Override
    public void onEngineStatus(int status) {

    }

    @Override
    public void onEngineFail(int errorCode) {
        onEngineErrorCode(errorCode);
    }

    @Override
    public void onEngineErrorCode(int errorCode) {
        owner.sessionEnded = true;
        if (owner.stateListener != null) {
            owner.stateListener.onVolumeChanged(errorCode);
        }
        // Message 1 carries the error code in arg1, which AsrResultHandler forwards to the input
        // listener.
        owner.resultHandler.sendMessage(owner.resultHandler.obtainMessage(1, errorCode, 4));
    }

    @Override
    public void onEngineResult(byte[] data, boolean isOver) {
        if (Logging.isDebugLogging()) {
            Logging.i(AsrSessionManager.logTag, "mMscListener , isOver = " + isOver);
        }
        SmsResult result = MscDataParser.parseSmsResult(data, isOver, false, 30, null);
        if (result != null) {
            // arg1 flags the final result. When parsing yields null nothing is posted, but a final
            // callback still ends the session.
            int isLast = isOver ? 1 : 0;
            owner.resultHandler.sendMessage(owner.resultHandler.obtainMessage(2, isLast, 4, result));
        }
        if (isOver) {
            owner.sessionEnded = true;
            if (owner.stateListener != null) {
                owner.stateListener.onFinish();
            }
        }
    }

    @Override
    public void onEngineText(String str) {
        owner.resultHandler.sendMessage(owner.resultHandler.obtainMessage(3, str));
    }

    @Override
    public void onEngineIdle() {

    }

    @Override
    public boolean shouldStop() {
        return false;
    }
}
