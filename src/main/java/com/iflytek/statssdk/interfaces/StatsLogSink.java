package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.upload.UploadListener;

/**
 * 日志落地接口.
 *
 */
public interface StatsLogSink {

    /**
     * Check whether this log sink is ready.
     *
     * @return The {@code boolean} true to yes.
     */
    boolean isReady();

    /**
     * Enqueue the log.
     *
     * @param text the log text
     */
    void logText(String text);

    /**
     * @param enabled whether enabled
     */
    void setEnabled(boolean enabled);

    /**
     * log the count event.
     *
     * @param eventId   identify which eventId
     * @param eventCode eventCode
     */
    void logCountEvent(long eventId, int eventCode);

    /**
     * Set the upload listener
     *
     * @param uploadListener the upload listener
     */
    void setUploadListener(UploadListener uploadListener);

    /**
     * Monitor records and anonymous user info are passed as typed objects, while logText takes
     * plain text.
     */
    void logMonitor(InterfaceMonitorLog monitorLog);

    void logAnonUser(AnonLogin.UserInfo anonUserInfo);
}
