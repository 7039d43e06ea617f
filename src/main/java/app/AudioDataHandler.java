/*
 * Serialises AudioDataManager's work on an AsyncHandler, so recorder setup, audio chunks, stop and
 * close requests and session outcomes run one at a time in the order posted. Each what code maps
 * to one manager step. For 6, a non-zero arg1 means a forced stop; for 5, obj holds the copied
 * chunk and arg1 its length.
 */
package app;

import android.os.Message;

import com.iflytek.sdk.thread.handler.AsyncHandler;

class AudioDataHandler extends AsyncHandler {
    final AudioDataManager manager;

    AudioDataHandler(AudioDataManager manager) {
        super("net_engine", 0);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                manager.handleRecorderEnd(msg.arg1 != 0);
                break;
            case 5:
                byte[] audioData = (byte[]) msg.obj;
                manager.handleRecorderData(audioData, msg.arg1);
                break;
            case 3:
                manager.handleRecorderClose();
                break;
            case 9:
                // Recorder closed: drop further data and end the session
                manager.stopped = true;
                if (manager.callback != null) {
                    // State 2 is what makes dispatchAudio queue long-speech audio instead of
                    // delivering it.
                    manager.sessionState = 2;
                    manager.callback.stop();
                }
                break;
            case 4:
                manager.handleRecorderAudioBegin();
                break;
            case 2:
                manager.setRecordBeginTime();
                break;
            case 7:
                manager.handleSessionSuccess();
                break;
            case 8:
                manager.handleSessionError();
                break;
            default:
                break;
        }

    }
}
