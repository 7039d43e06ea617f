package com.iflytek.inputmethod.update.version;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.UpdateDownloadClickListener;
import app.UpdateInstallClickListener;
import app.UpdateSwitchListener;
import app.VersionUpdateDownloadTask;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.update.version.interfaces.UpdateListener;

import java.io.File;

/**
 * Checks the server for a newer version of the app and offers it: the version check goes
 * through the operation manager of the assist process, its answer arrives on the main thread
 * (handleUpdateInfoOnUiThread), and the dialogs download the package (download type 17) or
 * install the one already downloaded. Subclasses decide when to check and what to show.
 */
public abstract class VersionUpdate implements BlcOperationResultListener {

    private static final String TAG = "VersionUpdate";

    /** request type of the version check */
    public static final int REQUEST_CHECK_VERSION = 4;
    /** download type of the app package */
    public static final int DOWNLOAD_TYPE_UPDATE = 17;

    private static final int MSG_UPDATE_INFO = 1;
    private static final int MSG_SHOW_DIALOG = 2;

    public Context mContext;
    public AssistProcessService mAssistService;
    public IImeShow mShowService;
    public UpdateListener mUpdateListener;
    public UpdateInfo mUpdateInfo;
    public DownloadHelper mDownloadHelper;
    public IOperationManager mOperationManager;
    public int mCallFrom;
    public volatile boolean mCancel;
    /** whether the update dialog offers "don't remind me of this version" */
    protected boolean mShowUpdateRefCheckBox;

    private long mCheckRequestId;
    private Handler mUiHandler;

    private final DownloadTaskCallBack mDownloadCallback = new DownloadTaskCallBack() {
        @Override
        public void onAdded(DownloadObserverInfo info) {
        }

        @Override
        public void onProgress(DownloadObserverInfo info) {
        }

        @Override
        public void onRemoved(DownloadObserverInfo info) {
        }

        @Override
        public void onStatusChanged(DownloadObserverInfo info) {
            handleDownloadStatusChanged(info);
        }
    };

    public VersionUpdate(Context context, AssistProcessService service, int callFrom) {
        mContext = context;
        mCallFrom = callFrom;
        setAssistService(service);
    }

    public void setAssistService(AssistProcessService service) {
        mAssistService = service;
        if (service == null) {
            mOperationManager = null;
        }
    }

    public void setDisplayCallback(IImeShow showService) {
        mShowService = showService;
    }

    public void setUpdateListener(UpdateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * Checks the server now or when the rules of the subclass allow it.
     */
    public abstract void checkUpdate();

    /**
     * Shows the dialog of a known update if the rules allow it; true when one was shown.
     */
    public abstract boolean checkShowUpdateDialog(boolean initiative);

    /**
     * The answer of a version check (null when the check failed), on the main thread.
     */
    protected abstract void handleUpdateInfoOnUiThread(UpdateInfo updateInfo);

    /**
     * A status change of an app-package download.
     */
    protected abstract void handleDownloadStatusChanged(DownloadObserverInfo info);

    /**
     * Sends a version check; its answer reaches handleUpdateInfoOnUiThread.
     *
     * @param auto true for the check the app makes by itself, false when the user asked
     * @return the request id, 0 when no operation manager is reachable
     */
    protected long requestUpdateInfo(boolean auto) {
        IOperationManager manager = ensureOperationManager();
        if (manager == null) {
            return 0;
        }
        mCheckRequestId = manager.checkVersion(!auto);
        return mCheckRequestId;
    }

    private IOperationManager ensureOperationManager() {
        if ((mOperationManager == null || !mOperationManager.isAlive()) && mAssistService != null) {
            mOperationManager = mAssistService.getOperationManager();
            if (mOperationManager != null) {
                mOperationManager.registerOperationResultListener(this);
            }
        }
        return mOperationManager;
    }

    @Override
    public void onResult(int errorCode, BasicInfo result, long requestId, int requestType) {
        if (requestType != REQUEST_CHECK_VERSION || (mCheckRequestId != 0 && requestId != mCheckRequestId)) {
            return;
        }
        UpdateInfo info = errorCode == 0 && result instanceof UpdateInfo ? (UpdateInfo) result : null;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "version check result " + errorCode + ", " + info);
        }
        Handler handler = getUiHandler();
        handler.sendMessage(handler.obtainMessage(MSG_UPDATE_INFO, info));
    }

    /**
     * The handler of the main thread: version-check answers, and dialogs to show again when the
     * window could not take them at once.
     */
    protected synchronized Handler getUiHandler() {
        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_UPDATE_INFO) {
                        handleUpdateInfoOnUiThread((UpdateInfo) msg.obj);
                    } else if (msg.what == MSG_SHOW_DIALOG && mShowService != null) {
                        mShowService.showDialog((Dialog) msg.obj);
                    }
                }
            };
        }
        return mUiHandler;
    }

    /**
     * Makes the download helper and watches the app-package downloads.
     */
    public void initDownloadHelper() {
        if (mDownloadHelper != null || mAssistService == null) {
            return;
        }
        mDownloadHelper = new DownloadHelperImpl(mContext, mAssistService.getDownloadHelper());
        mDownloadHelper.bindObserver(DOWNLOAD_TYPE_UPDATE, mDownloadCallback);
    }

    /**
     * The version code in a version string: the number after its last dot ("9.0.2012" gives
     * 2012), or the whole string when it is a number; 0 when there is none.
     */
    public static int getVersionCodeFromString(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String code = version.substring(version.lastIndexOf('.') + 1).trim();
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The dialog that offers a new version and downloads it.
     */
    protected Dialog createNormalUpdateDialogTruely(UpdateInfo entity) {
        VersionUpdateLogUtils.collectVersionUpdateDialogShowLog(entity, VersionUpdateLogUtils.SHOW_NORMAL_DIALOG,
                mCallFrom);
        return DialogUtils.createCustomDialog(mContext, mContext.getString(R.string.title_update),
                createMessageView(entity, entity.getUpdateInfo()),
                mContext.getString(R.string.button_text_immediately_update),
                new UpdateDownloadClickListener(this, entity),
                mContext.getString(R.string.button_text_cancel), null);
    }

    /**
     * The dialog that installs a package already downloaded.
     */
    protected Dialog createInstallDialog(UpdateInfo entity, String apkPath) {
        return DialogUtils.createCustomDialog(mContext, mContext.getString(R.string.title_update),
                createMessageView(entity, mContext.getString(R.string.dialog_message_install_detail)),
                mContext.getString(R.string.button_text_immediately_install),
                new UpdateInstallClickListener(this, entity, apkPath),
                mContext.getString(R.string.button_text_cancel), null);
    }

    private LinearLayout createMessageView(UpdateInfo entity, String message) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(mContext);
        text.setText(message);
        layout.addView(text);
        if (mShowUpdateRefCheckBox) {
            CheckBox noRef = new CheckBox(mContext);
            noRef.setText(R.string.dialog_update_noref);
            noRef.setOnCheckedChangeListener(new UpdateSwitchListener(this, entity));
            layout.addView(noRef);
        }
        return layout;
    }

    /**
     * Forgets the stored update.
     */
    protected void removeUpdateInfo() {
        AssistSettings.remove("update_info");
        mUpdateInfo = null;
    }

    /**
     * Installs the package of this update when it is already downloaded; false otherwise.
     */
    public boolean checkNewVersionExistAndInstall(UpdateInfo entity) {
        if (entity == null) {
            return false;
        }
        initDownloadHelper();
        DownloadObserverInfo info = mDownloadHelper == null ? null
                : mDownloadHelper.getDownloadInfo(entity.getDownloadUrl());
        if (info != null && DownloadStatus.isAlreadyFinished(info.getStatus())
                && !TextUtils.isEmpty(info.getFilePath()) && new File(info.getFilePath()).exists()) {
            IntentUtils.installPackage(mContext, info.getFilePath());
            return true;
        }
        return false;
    }

    /**
     * Downloads the package of this update once storage may be written; with askPermission the
     * permission dialog is shown when needed, without it the download starts only if the
     * permission is already held.
     */
    public void startNormalDownload(UpdateInfo entity, boolean askPermission) {
        VersionUpdateDownloadTask task = new VersionUpdateDownloadTask(this, entity);
        if (askPermission) {
            Dialog dialog = RequestPermissionHelper.requestExternalStoragePermission(mContext,
                    mContext.getString(R.string.request_external_storage_permission_title),
                    mContext.getString(R.string.request_external_storage_permission_content_update),
                    mContext.getString(R.string.request_permission_button_text),
                    mContext.getString(R.string.request_external_storage_permission_again_content_update),
                    RunConfig.getExternalStoragePermissionDeniedTimes(), task);
            if (dialog != null && mShowService != null) {
                mShowService.showDialog(dialog);
            }
        } else if (com.iflytek.common.util.system.RequestPermissionUtil.checkPermission(mContext,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            task.doWork();
        }
    }

    /**
     * Stops listening and drops the helpers.
     */
    public void destory() {
        if (mOperationManager != null) {
            mOperationManager.unregisterOperationResultListener(this);
            mOperationManager = null;
        }
        if (mDownloadHelper != null) {
            mDownloadHelper.unBindObserver(mDownloadCallback);
            mDownloadHelper.destory();
            mDownloadHelper = null;
        }
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
    }
}
