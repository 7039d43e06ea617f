package com.iflytek.inputmethod.depend.wakeup;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import app.WakeUpLogHandler;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.Map;

/**
 * Records whether an app that the keyboard launched (from a suggestion or a notice) really came
 * up: the launch is a success when input next starts in an editor of that package within the wait
 * time, otherwise a failure. The subclass builds the log; it is collected once per launch.
 */
public abstract class AppWakeUpLogProcessor {
    /** How long a launched app has to show an editor. */
    private static final long WAKE_UP_WAIT_TIME = 10000L;
    private static final int MSG_COLLECT_LOG = 1;

    protected AssistProcessService mAssistService;
    private final WakeUpLogHandler handler;
    private String launchPkgName;
    private boolean recording;
    private boolean wakeUpSucceed;

    public AppWakeUpLogProcessor(AssistProcessService assistService) {
        mAssistService = assistService;
        handler = new WakeUpLogHandler(this, this);
    }

    /**
     * Starts waiting for the package; a launch still waited for is logged first.
     */
    public void startRecordLaunchApp(String pkgName) {
        if (recording) {
            handler.removeMessages(MSG_COLLECT_LOG);
            collectLog();
        }
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        launchPkgName = pkgName;
        wakeUpSucceed = false;
        recording = true;
        handler.sendEmptyMessageDelayed(MSG_COLLECT_LOG, WAKE_UP_WAIT_TIME);
    }

    public void onStartInput(EditorInfo info) {
        if (recording && info != null && TextUtils.equals(info.packageName, launchPkgName)) {
            wakeUpSucceed = true;
            handler.removeMessages(MSG_COLLECT_LOG);
            collectLog();
        }
    }

    protected boolean isAppWakeUpSucceed() {
        return wakeUpSucceed;
    }

    public String getLaunchPkgName() {
        return launchPkgName;
    }

    /**
     * Collects the wake-up log of the launch being waited for, if any.
     */
    public void collectLog() {
        if (!recording) {
            return;
        }
        recording = false;
        Map<String, String> log = getWakeUpLog();
        if (log != null) {
            LogAgent.collectOpLog(log, "oplog_settle");
        }
    }

    public void destroy() {
        handler.removeMessages(MSG_COLLECT_LOG);
        recording = false;
    }

    /**
     * @return the log of the current launch, or null for none
     */
    protected abstract Map<String, String> getWakeUpLog();
}
