/*
 * Runs one speech input session by coordinating a popup recognizer with a VIP speech controller.
 * isSupported maps key codes to start, release, cancel and interrupt handlers. The recognizer
 * callbacks (onStart, onPause, onStop, showResult, reportError, updateText) move the popup through
 * numbered states and forward events to the VIP controller. Three flags carry state between calls:
 * listening runs from onStop to the next onPause or resetState, cancelPending from a cancel or
 * interrupt key to onStart, onCancel or clear, and inputReported from the first logged result to
 * onPause. Every popup step is skipped until setRecognizer supplies one.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.asr.AsrErrorCode;
import com.iflytek.inputmethod.main.R;

public class SpeechController implements SpeechStateCallback {
    private static final String TAG = SpeechController.class.getSimpleName();
    private SpaceSpeechPopup recognizer;
    private Context context;
    private VipSpeechController vipSpeech;
    private DecodeResultHandler config;
    private boolean listening;
    private AssistProcessService assistService;
    /**
     * Read in onPause, where it sends the popup on from state 3 to state 4.
     */
    private boolean cancelPending;
    /**
     * Limits the FT25012 input statistic to one entry per session.
     */
    private boolean inputReported;

    public SpeechController(Context context, AssistProcessService assistService, VipSpeechController vipSpeech) {
        this.context = context;
        this.assistService = assistService;
        this.vipSpeech = vipSpeech;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    // Handles the speech key codes; returns false for keys that are not speech related.
    @Override
    public boolean isSupported(int keyCode) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "keyCode = " + keyCode);
        }
        // Each matched code runs its handler and returns true, and three codes share the cancel
        // path.
        switch (keyCode) {
            case -1360:
                startSpeech();
                break;
            case -1361:
                releaseSpeechButton();
                break;
            case -1075:
            case -1066:
            case -1362:
                cancelSpeech();
                break;
            case -1080:
                markInterrupted();
                break;
            default:
                return false;
        }

        return true;
    }

    private void startSpeech() {
        // Nothing starts without a popup, or when showModeDialog returns true.
        if (recognizer == null || recognizer.showModeDialog()) {
            return;
        }
        RunConfig.setIsSpeechUsed(true);
        // A zero user ID is replaced by 1, so 0 becomes 1 while 7 stays 7.
        if (RunConfig.getSpeechUserID() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
            }
            RunConfig.setSpeechUserID(1);
        }

        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
        }
        if (vipSpeech != null) {
            vipSpeech.startWithMode(1);
            vipSpeech.stop();
        }
    }

    private void releaseSpeechButton() {
        if (vipSpeech != null) {
            vipSpeech.cancel();
        }
        if (recognizer != null) {
            recognizer.setState(1);
        }
        // The d_press value is "0" here and "1" in cancelSpeech, which tells the two key paths
        // apart in the statistic.
        StatLogger.collectOpLog("FT25011", "d_press", "0");
    }

    /**
     * Called by cancelSpeech and by RecognizerCallback on popup dismissal; it leaves cancelPending
     * untouched.
     */
    final void resetState() {
        if (vipSpeech != null) {
            vipSpeech.release();
        }
        listening = false;
    }

    private void cancelSpeech() {
        // Set before the reset so that a later onPause still drives the popup to state 4.
        cancelPending = true;
        resetState();
        if (recognizer != null) {
            recognizer.setState(4);
        }
        StatLogger.collectOpLog("FT25011", "d_press", "1");
    }

    private void markInterrupted() {
        cancelPending = true;
    }

    @Override
    public void onResume() {
        if (recognizer != null) {
            recognizer.setState(1);
        }
    }

    @Override
    public void onStart() {
        // A new session starts with no pending cancel, so an earlier cancel key cannot affect its
        // onPause.
        cancelPending = false;
        if (recognizer != null) {
            recognizer.setState(0);
        }
    }

    @Override
    public void setBusy(boolean b) {
    }

    @Override
    public void setMode(int volume) {
        if (recognizer != null) {
            recognizer.setVolume(volume);
        }
    }

    @Override
    public void reportError(int code, String type, String message, byte b) {
        if (vipSpeech != null) {
            vipSpeech.finish();
            // A code accepted by isNoAsrDataErr yields event 5 with the no-result string, and any
            // other code yields event 2 with no payload; the popup goes to state 4 either way.
            if (AsrErrorCode.isNoAsrDataErr(code)) {
                vipSpeech.notifyEvent(5, Integer.valueOf(R.string.space_speech_no_result));
            } else {
                vipSpeech.notifyEvent(2, null);
            }
        }

        if (recognizer != null) {
            recognizer.setState(4);
        }
    }

    @Override
    public void onCancel() {
        cancelPending = false;
    }

    @Override
    public void showResult(String resultText, int type, boolean isLast) {
        // Only the first non-empty result of a session is logged, and only with an assist service:
        // d_input is "3" for a last result and "1" otherwise, and d_mode is "1" when vipSpeech
        // exists and is ready, else "0".
        if(!inputReported && !TextUtils.isEmpty(resultText) && assistService != null) {
            if (isLast) {
                if (vipSpeech != null && vipSpeech.isReady()) {
                    StatLogger.collectOpLog("FT25012", "d_input", "3", "d_mode", "1");
                } else {
                    StatLogger.collectOpLog("FT25012", "d_input", "3", "d_mode", "0");
                }
            } else {
                if (vipSpeech != null && vipSpeech.isReady()) {
                    StatLogger.collectOpLog("FT25012", "d_input", "1", "d_mode", "1");
                } else {
                    StatLogger.collectOpLog("FT25012", "d_input", "1", "d_mode", "0");
                }
            }
            inputReported = true;
        }
        // Partial results are appended directly, while a last result is appended only when
        // SpeechHelper2.isCommittable accepts its type.
        if (recognizer != null && !TextUtils.isEmpty(resultText)) {
            if (isLast) {
                if (SpeechHelper2.isCommittable(type)) {
                    recognizer.appendText(resultText);
                }
            } else {
                recognizer.appendText(resultText);
            }
        }
    }

    @Override
    public void onPause() {
        // Cleared so the next session's first result is logged again.
        inputReported = false;
        if (recognizer != null) {
            recognizer.setState(3);
            if (cancelPending) {
                recognizer.setState(4);
            }
        }

        // Event 9 is sent once, since the flag is cleared right after; it is held back in
        // landscape or while vipSpeech reports state 1.
        if (RunConfig.isNeedShowSpeechCommandGuide() && 
                vipSpeech != null && 
                vipSpeech.getState() != 1 && 
                !PhoneInfoUtils.isLandscape(context)) {
            vipSpeech.notifyEvent(9, null);
            RunConfig.setNeedShowSpeechCommandGuide(false);
        }
        listening = false;
    }

    @Override
    public void onStop() {
        if (vipSpeech != null) {
            vipSpeech.finish();
        }

        // config is read whenever a popup is set, so setConfig must come before onStop; the popup
        // is shown only while config is not editing.
        if (recognizer != null && !config.isEditing()) {
            recognizer.show();
        }
        listening = true;
    }

    public boolean isListening() {
        return listening;
    }

    @Override
    public boolean isRunning() {
        // True when there is no popup, otherwise true until the popup reports a pending send.
        return recognizer == null || !recognizer.isSendPending();
    }

    @Override
    public void clear() {
        cancelPending = false;
    }

    public void setRecognizer(SpaceSpeechPopup recognizer) {
        this.recognizer = recognizer;
        // Each new popup gets a fresh RecognizerCallback, so its dismissal calls resetState on
        // this controller.
        if (this.recognizer != null) {
            this.recognizer.setCallback(new RecognizerCallback(this));
        }

    }

    public void setConfig(DecodeResultHandler config) {
        this.config = config;
    }

    @Override
    public void updateText(String type, String param, int errorCode) {
        // Only a nonzero errorCode has an effect: event 5 with the command-not-supported string,
        // then popup state 4.
        if (errorCode != 0) {
            if (vipSpeech != null) {
                vipSpeech.notifyEvent(5, Integer.valueOf(R.string.speech_command_not_support));
            }
            if (recognizer != null) {
                recognizer.setState(4);
            }
        }
    }

}
