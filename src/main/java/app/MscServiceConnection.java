/*
 * Binder callbacks for MscServiceClient. On connect it wraps the binder as an IMscRecognizer in
 * the client's recognizer field, then calls onEngineReady if a callback is set. On disconnect it
 * clears the field, so the client's calls do nothing again.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer;

class MscServiceConnection implements ServiceConnection {

    final MscServiceClient client;

    /**
     * MscServiceConnection construct
     * 
     * @param client
     *            MscServiceClient
     */
    MscServiceConnection(MscServiceClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Logging.d("MscRecognizerImpl", "mRemoteConnection!");
        this.client.recognizer = IMscRecognizer.Stub.asInterface(service);
            if (MscServiceClient.getCallback(this.client) != null) {
                MscServiceClient.getCallback(this.client).onEngineReady();
            }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        this.client.recognizer = null;
    }

}
