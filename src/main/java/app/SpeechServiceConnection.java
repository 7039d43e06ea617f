/*
 * Service connection that stores the connected service's ISpeechRecognizer interface on the
 * SpeechRecognizer, reports init code 0 to its listener when one is set, and clears the interface
 * on disconnect.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.inputmethod.depend.speech.SpeechRecognizer;
import com.iflytek.inputmethod.depend.speech.interfaces.ISpeechRecognizer;

public class SpeechServiceConnection implements ServiceConnection {
    final SpeechRecognizer recognizer;

    public SpeechServiceConnection(SpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.recognizer.mSpeechRecognizer = ISpeechRecognizer.Stub.asInterface(service);
        if (this.recognizer.mInitListener != null) {
            this.recognizer.mInitListener.onInit(0);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so that later checks see no service until onServiceConnected runs again.
        this.recognizer.mSpeechRecognizer = null;
    }
}
