package com.iflytek.inputmethod.depend.assist.services;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.datacollect.BizLogger;
import com.iflytek.inputmethod.depend.datacollect.ChatMsgLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;
import com.iflytek.inputmethod.depend.download.ImeInstallListener;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;

import java.util.List;

/**
 * The service of the assist process that the other processes bind by this interface's name:
 * server operations, downloads, notices, settings, app config, loggers and bundle updates.
 */
public interface AssistProcessService {

    IOperationManager getOperationManager();

    IRemoteDownloadManager getDownloadHelper();

    NoticeManager getNoticeManager();

    BundleUpdateManager getBundleUpdateManager();

    IAssistSettings getSettings();

    List<ServerHostInfo> getIpLists();

    void setAssistCallBack(AssistCallback assistCallBack);

    void startInput(EditorInfo editorInfo);

    void startInputView(EditorInfo editorInfo);

    void finishInputView();

    /**
     * The IME's installer of finished downloads.
     */
    void setImeInstallListener(ImeInstallListener listener);

    AppconfigAidl getAppConfig();

    InputLogger getInputLog();

    BizLogger getLogger();

    NewUserLogger getNewUserLogger();

    ChatMsgLogger getChatMsgLogger();

    IRemoteLogServiceBinder getRemoteLogService();

    /**
     * Asks the server for the client config of a platform; false when no request was started.
     */
    boolean getClientConfig(GetConfigCallBack callback, String platform, boolean isLegacy);

    void removeClientConfig(GetConfigCallBack callback);

    MonitorLogger getMonitorLogger();

    boolean isBlcBackground();

    void setBlcBackground(boolean isBlcBack);

    void setDebugLogging(boolean isSet);

    boolean isOemNotShowPromptDialog();
}
