/*
 * Main-looper handler that, on message 1, asks the weakly referenced AppWakeUpLogProcessor to
 * collect its log; other codes, a null message and a collected processor are all ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.wakeup.AppWakeUpLogProcessor;

import java.lang.ref.WeakReference;

public class WakeUpLogHandler extends Handler {
    /**
     * Held strongly, unlike logProcessorRef; handleMessage consults only the weak reference.
     */
    final AppWakeUpLogProcessor launcherProcessor;
    private WeakReference<AppWakeUpLogProcessor> logProcessorRef;

    public WakeUpLogHandler(AppWakeUpLogProcessor launcherProcessor, AppWakeUpLogProcessor logProcessor) {
        super(Looper.getMainLooper());
        this.launcherProcessor = launcherProcessor;
        // The weak reference lets the processor be collected while messages are still queued.
        this.logProcessorRef = new WeakReference<>(logProcessor);
    }

    @Override
    public void handleMessage(Message msg) {
        AppWakeUpLogProcessor logProcessor = this.logProcessorRef.get();
        if (logProcessor != null && msg != null) {
            switch (msg.what) {
                case 1:
                    logProcessor.collectLog();
                    return;
                default:
                    return;
            }
        }
    }
}
