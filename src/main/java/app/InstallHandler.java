/*
 * Moves install results from worker threads onto the main thread. Each message carries an
 * InstallRequest in obj, and its what code chooses which DictInstallManager callback handles it.
 * The manager is held through a weak reference, so messages that arrive after it has been
 * collected are dropped.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class InstallHandler extends Handler {
    private WeakReference<DictInstallManager> ownerRef;

    InstallHandler(DictInstallManager owner) {
        // Bound to the main looper, so every callback below runs on the UI thread no matter which
        // thread sent the message.
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<DictInstallManager>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        DictInstallManager owner = ownerRef.get();
        // Once the manager is gone, every code is ignored, including code 4, which does not use
        // the manager.
        if (owner == null) return;
        switch (msg.what) {
            case 1:
                InstallRequest ir = (InstallRequest) msg.obj;
                owner.onStrokeInstallFinished(ir);
                break;
            case 2:
                InstallRequest request = (InstallRequest) msg.obj;
                owner.onInstallFinished(request);
                break;
            case 3:
                InstallRequest settingsRequest = (InstallRequest) msg.obj;
                owner.launchSettingsForInstall(settingsRequest);
                break;
            case 4:
                InstallRequest reportRequest = (InstallRequest) msg.obj;
                // Code 4 skips the manager and reports straight to the request's listener with
                // install id 6, passing filePath, version and status in that order.
                reportRequest.listener.onImeInstallFinish(6, reportRequest.filePath, reportRequest.version, reportRequest.status);
                break;
            case 5:
                InstallRequest engineDictRequest = (InstallRequest) msg.obj;
                owner.onEngineDictInstalled(engineDictRequest);
                break;
            case 6:
                InstallRequest rnnRequest = (InstallRequest) msg.obj;
                owner.onRnnEngineInstalled(rnnRequest);
                break;
            case 7:
                InstallRequest nlpRequest = (InstallRequest) msg.obj;
                owner.onNlpEngineInstalled(nlpRequest);
                break;
            case 8:
                InstallRequest installRequest = (InstallRequest) msg.obj;
                owner.notifyInstallDone33(installRequest);
                break;
            case 9:
                InstallRequest installRequest39 = (InstallRequest) msg.obj;
                owner.notifyInstallDone39(installRequest39);
                break;
            case 10:
                InstallRequest aiRequest = (InstallRequest) msg.obj;
                owner.onAiEngineInstalled(aiRequest);
                break;
            default:
                break;
        }
    }
}
