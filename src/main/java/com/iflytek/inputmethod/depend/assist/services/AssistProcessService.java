/*
 * Describes the assist-process service and gives Wrapper, through which other code holds it.
 * Wrapper asks the assist binder for each part's binder on first use, wraps it in a client adapter
 * and caches that under the object lock. A binder change or destroy clears every cache, so the
 * next getter builds from the current binder. The input lifecycle calls fan out to whichever
 * notice, bundle-update, download and operation parts exist. Client-config callbacks are kept in a
 * map, so only the latest request of a callback reaches it.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.IBinder;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import app.BinderProxyBase;

import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;
import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;
import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.datacollect.BizLogger;
import com.iflytek.inputmethod.depend.datacollect.ChatMsgLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;
import com.iflytek.inputmethod.depend.download.ImeInstallListener;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service of the assist process that the other processes bind by this interface's name:
 * server operations, downloads, notices, settings, app config, loggers and bundle updates.
 */
public interface AssistProcessService {

    /**
     * Wrapper's getters for the parts answer null when the part or the assist binder is
     * unavailable, or when asking for it fails.
     */
    IOperationManager getOperationManager();

    IRemoteDownloadManager getDownloadHelper();

    NoticeManager getNoticeManager();

    BundleUpdateManager getBundleUpdateManager();

    IAssistSettings getSettings();

    /**
     * Wrapper reads this through the app config part, so it is null when that part is unavailable.
     */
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

    /**
     * Wrapper answers false without the settings part.
     */
    boolean isOemNotShowPromptDialog();

    /**
     * The service as its users hold it: the assist binder (local in the assist process, a proxy
     * elsewhere) with each part adapted to its interface. A failed call answers a default, and a
     * new binder (the assist process started again) replaces every part.
     */
    public static class Wrapper extends BinderProxyBase implements AssistProcessService {

        /**
         * Null when the base holds no binder; every lazy getter checks it before asking for a
         * part.
         */
        private IAppAssitBinder mAssist;
        /**
         * Each cached client below starts null, is built on the first successful get and is
         * cleared again by resolve.
         */
        private IOperationManager mOperationManager;
        private IRemoteDownloadManager mDownloadManager;
        private NoticeManager mNoticeManager;
        private BundleUpdateManager mBundleUpdateManager;
        private IAssistSettings mSettings;
        private AppconfigAidl mAppConfig;
        private NewUserLogger mNewUserLogger;
        private MonitorLogger mMonitorLogger;
        private InputLogger mInputLogger;
        private BizLogger mBizLogger;
        private ChatMsgLogger mChatMsgLogger;
        /**
         * Maps each caller's callback to the stub of its latest request, and only that stub's
         * events reach the callback. Entries are found by the callback's equals and hashCode.
         */
        private final Map<GetConfigCallBack, IGetConfigCallBack.Stub> mConfigCallbacks =
                new HashMap<GetConfigCallBack, IGetConfigCallBack.Stub>();

        public Wrapper(IBinder binder, String name) {
            super(binder, name);
            // Runs after the base has stored the binder, so mAssist is built from it.
            resolve();
        }

        /**
         * Synchronized with the lazy getters, so none of them builds a client from the old binder
         * while the caches are cleared. The clients are rebuilt lazily, not here.
         */
        private synchronized void resolve() {
            mAssist = mBinder == null ? null : IAppAssitBinder.Stub.asInterface(mBinder);
            mOperationManager = null;
            mDownloadManager = null;
            mNoticeManager = null;
            mBundleUpdateManager = null;
            mSettings = null;
            mAppConfig = null;
            mNewUserLogger = null;
            mMonitorLogger = null;
            mInputLogger = null;
            mBizLogger = null;
            mChatMsgLogger = null;
        }

        @Override
        protected void onBinderChange() {
            // Without this, the clients cached for the old binder would be used for every later
            // call.
            resolve();
        }

        @Override
        public void onDestroy() {
            // Clears the cached clients so none of them outlives the destroy.
            resolve();
        }

        @Override
        public synchronized IOperationManager getOperationManager() {
            // The pattern for every lazy getter: a RemoteException answers null and leaves the
            // cache empty, so the next call asks again. Here getBlc is asked twice, once to check
            // it and once to wrap it.
            if (mOperationManager == null && mAssist != null) {
                try {
                    if (mAssist.getBlc() != null) {
                        mOperationManager = new OperationManagerClient(mAssist.getBlc());
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mOperationManager;
        }

        @Override
        public synchronized IRemoteDownloadManager getDownloadHelper() {
            if (mDownloadManager == null && mAssist != null) {
                try {
                    IDownloadBinder binder = mAssist.getDownload();
                    if (binder != null) {
                        mDownloadManager = new DownloadManagerClient(binder);
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mDownloadManager;
        }

        @Override
        public synchronized NoticeManager getNoticeManager() {
            if (mNoticeManager == null && mAssist != null) {
                try {
                    INoticeBinder binder = mAssist.getNotice();
                    if (binder != null) {
                        mNoticeManager = new NoticeManagerClient(binder);
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mNoticeManager;
        }

        @Override
        public synchronized BundleUpdateManager getBundleUpdateManager() {
            if (mBundleUpdateManager == null && mAssist != null) {
                try {
                    IBundleUpdateBinder binder = mAssist.getBundleUpdate();
                    if (binder != null) {
                        mBundleUpdateManager = new BundleUpdateClient(binder);
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mBundleUpdateManager;
        }

        @Override
        public synchronized IAssistSettings getSettings() {
            if (mSettings == null && mAssist != null) {
                try {
                    if (mAssist.getSettings() != null) {
                        mSettings = new AssistSettingsClient(mAssist.getSettings());
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mSettings;
        }

        @Override
        public synchronized AppconfigAidl getAppConfig() {
            if (mAppConfig == null && mAssist != null) {
                try {
                    IAppConfigBinder binder = mAssist.getAppConfig();
                    if (binder != null) {
                        mAppConfig = new AppConfigClient(binder);
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mAppConfig;
        }

        @Override
        public List<ServerHostInfo> getIpLists() {
            AppconfigAidl config = getAppConfig();
            return config == null ? null : config.getIpLists();
        }

        @Override
        public void setAssistCallBack(final AssistCallback assistCallBack) {
            // Reads the field once without the lock, so the whole method works on one binder even
            // if resolve replaces mAssist meanwhile.
            IAppAssitBinder assist = mAssist;
            if (assist == null) {
                return;
            }
            // The stub forwards each query from the assist process to the caller's callback, on
            // this process's binder threads. A null callback is sent as null.
            IAssistCallback remote = assistCallBack == null ? null : new IAssistCallback.Stub() {
                @Override
                public String getHotwordTimeStamp() {
                    return assistCallBack.getHotwordTimeStamp();
                }

                @Override
                public String getThemeId() {
                    return assistCallBack.getThemeId();
                }

                @Override
                public String getSearchConfigTimeStamp(boolean isYuYinCaiDan) {
                    return assistCallBack.getSearchConfigTimeStamp(isYuYinCaiDan);
                }

                @Override
                public void setRequestingSearchConfigYuYinCaiDan(boolean requesting) {
                    assistCallBack.setRequestingSearchConfigYuYinCaiDan(requesting);
                }

                @Override
                public String getOnlineEmoticonTimeStamp() {
                    return assistCallBack.getOnlineEmoticonTimeStamp();
                }

                @Override
                public String getOnlineFastReplyTimeStamp() {
                    return assistCallBack.getOnlineFastReplyTimeStamp();
                }
            };
            try {
                // The callback is registered only on this binder; resolve does not send it again
                // to a new one.
                if (assist.getBlc() != null) {
                    assist.getBlc().setAssistCallback(remote);
                }
            } catch (RemoteException e) {
                // the assist process is gone
            }
        }

        @Override
        public void startInput(EditorInfo editorInfo) {
            // Runs notices, then bundle updates, then downloads. A missing part is skipped and the
            // rest still run.
            NoticeManager notices = getNoticeManager();
            if (notices != null) {
                notices.checkNoticeOnInputStart(editorInfo);
            }
            BundleUpdateManager updates = getBundleUpdateManager();
            if (updates != null) {
                updates.onStartInput(editorInfo);
            }
            IRemoteDownloadManager downloads = getDownloadHelper();
            if (downloads != null) {
                downloads.onStartInput(editorInfo);
            }
        }

        /**
         * Also the frequent check of the assist's server requests (at most one round in 15
         * minutes, after the privacy consent): the round run at the bundle's start is the only
         * other one, and it does nothing before a consent given later.
         */
        @Override
        public void startInputView(EditorInfo editorInfo) {
            IOperationManager blc = getOperationManager();
            if (blc != null) {
                blc.checkBlcFrequently();
            }
            NoticeManager notices = getNoticeManager();
            if (notices != null) {
                notices.checkNoticeOnInputStartView(editorInfo);
            }
            BundleUpdateManager updates = getBundleUpdateManager();
            if (updates != null) {
                updates.onStartInputView();
            }
        }

        @Override
        public void finishInputView() {
            // Only the bundle-update part follows the end of the input view.
            BundleUpdateManager updates = getBundleUpdateManager();
            if (updates != null) {
                updates.onFinishInputView();
            }
        }

        /**
         * Finished installable downloads go to the listener; its result goes back to the
         * download service.
         */
        @Override
        public void setImeInstallListener(final ImeInstallListener listener) {
            // The download client is captured here, so install results go back through the client
            // that was current at registration.
            final IRemoteDownloadManager downloads = getDownloadHelper();
            if (downloads == null) {
                return;
            }
            if (listener == null) {
                // A null listener is passed on as null.
                downloads.setImeInstallListener(null);
                return;
            }
            downloads.setImeInstallListener(new IImeInstallListener.Stub() {
                @Override
                public void install(final String url, final int type, final String filePath,
                                    DownloadExtraBundle extra) {
                    listener.install(url, type, filePath, extra, new ImeInstallResultListener() {
                        @Override
                        public void onImeInstallFinish(int installId, String path, String version, int errorCode) {
                            // Reports the url, type and file path of the install request with the
                            // listener's error code. The result's install id, path and version are
                            // not passed on.
                            downloads.onInstallFinish(type, url, filePath, errorCode);
                        }
                    });
                }
            });
        }

        @Override
        public synchronized InputLogger getInputLog() {
            if (mInputLogger == null && mAssist != null) {
                try {
                    if (mAssist.getIILogger() != null) {
                        mInputLogger = new InputLoggerClient(mAssist.getIILogger());
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mInputLogger;
        }

        @Override
        public synchronized BizLogger getLogger() {
            if (mBizLogger == null && mAssist != null) {
                try {
                    if (mAssist.getBizLogger() != null) {
                        mBizLogger = new BizLoggerClient(mAssist.getBizLogger());
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mBizLogger;
        }

        @Override
        public synchronized NewUserLogger getNewUserLogger() {
            if (mNewUserLogger == null && mAssist != null) {
                try {
                    if (mAssist.getNewUserLogger() != null) {
                        mNewUserLogger = new NewUserLoggerClient(mAssist.getNewUserLogger());
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mNewUserLogger;
        }

        @Override
        public synchronized ChatMsgLogger getChatMsgLogger() {
            if (mChatMsgLogger == null && mAssist != null) {
                try {
                    if (mAssist.getChatMsgLogger() != null) {
                        mChatMsgLogger = new ChatMsgLoggerClient(mAssist.getChatMsgLogger());
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mChatMsgLogger;
        }

        @Override
        public IRemoteLogServiceBinder getRemoteLogService() {
            try {
                // Returns the raw binder, neither wrapped nor cached; null when the assist binder
                // is missing or the call fails.
                return mAssist == null ? null : mAssist.getRemoteLogService();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        public boolean getClientConfig(final GetConfigCallBack callback, String platform, boolean isLegacy) {
            IGrayConfigBinder gray;
            try {
                gray = mAssist == null ? null : mAssist.getGrayConfig();
            } catch (RemoteException e) {
                return false;
            }
            // Returns false before any callback is registered when the gray-config part cannot be
            // reached.
            if (gray == null) {
                return false;
            }
            IGetConfigCallBack.Stub remote = null;
            if (callback != null) {
                // A fresh stub for each request, so a stub from an earlier request of the same
                // callback can be told apart by identity.
                remote = new IGetConfigCallBack.Stub() {
                    @Override
                    public void onRequestStart() {
                        synchronized (mConfigCallbacks) {
                            // Drops the event when a newer request of this callback has replaced
                            // this stub, or when removeClientConfig or a finish has removed it.
                            if (mConfigCallbacks.get(callback) != this) {
                                return;
                            }
                        }
                        callback.onRequestStart();
                    }

                    @Override
                    public void onRequestFinish() {
                        synchronized (mConfigCallbacks) {
                            if (mConfigCallbacks.get(callback) != this) {
                                return;
                            }
                            // The finish ends the request, so any later event of this stub is
                            // dropped.
                            mConfigCallbacks.remove(callback);
                        }
                        // Called after the lock is released, so a callback that starts a new
                        // request does not run under it.
                        callback.onRequestFinish();
                    }
                };
                // Registered before the remote call, so an event sent while getClientConfig is
                // still running finds its entry. For example, request A maps cb to S1 and request
                // B then maps cb to S2. A finish from S1 finds S2 and is dropped, while S2's
                // finish reaches cb and removes the entry.
                synchronized (mConfigCallbacks) {
                    mConfigCallbacks.put(callback, remote);
                }
            }
            boolean started;
            try {
                // Without a callback the stub sent is null.
                started = gray.getClientConfig(remote, platform, isLegacy);
            } catch (RemoteException e) {
                started = false;
            }
            // A request that did not start removes its entry, but only while the entry is still
            // this request's stub, so a newer request of the same callback keeps its own.
            if (!started && remote != null) {
                synchronized (mConfigCallbacks) {
                    if (mConfigCallbacks.get(callback) == remote) {
                        mConfigCallbacks.remove(callback);
                    }
                }
            }
            return started;
        }

        /**
         * The callback hears nothing more of its request.
         */
        @Override
        public void removeClientConfig(GetConfigCallBack callback) {
            // Later events of the removed stub find no entry and are dropped; this method sends
            // nothing to the assist process.
            synchronized (mConfigCallbacks) {
                mConfigCallbacks.remove(callback);
            }
        }

        @Override
        public synchronized MonitorLogger getMonitorLogger() {
            if (mMonitorLogger == null && mAssist != null) {
                try {
                    if (mAssist.getMonitorLogger() != null) {
                        mMonitorLogger = new MonitorLoggerClient(mAssist.getMonitorLogger());
                    }
                } catch (RemoteException e) {
                    return null;
                }
            }
            return mMonitorLogger;
        }

        @Override
        public boolean isBlcBackground() {
            // False when the app config part is unavailable, which is also what AppConfigClient
            // answers for a failed call.
            AppconfigAidl config = getAppConfig();
            return config != null && config.isBlcBackground();
        }

        @Override
        public void setBlcBackground(boolean isBlcBack) {
            AppconfigAidl config = getAppConfig();
            if (config != null) {
                config.setBlcBackground(isBlcBack);
            }
        }

        @Override
        public void setDebugLogging(boolean isSet) {
            // Dropped when the app config part is unavailable; setBlcBackground above does the
            // same.
            AppconfigAidl config = getAppConfig();
            if (config != null) {
                config.setDebugLogging(isSet);
            }
        }

        @Override
        public boolean isOemNotShowPromptDialog() {
            // False without the settings part.
            IAssistSettings settings = getSettings();
            return settings != null && settings.isOemNotShowPromptDialog();
        }
    }
}
