/*
 * Wraps an IRemoteDownloadManager. Downloads, queries and removals go straight to it, and while no
 * manager is set they do nothing or return null. A single binder listener is registered with the
 * manager lazily, and only once a callback is bound or a display is set. Service events enter
 * dispatch on any thread and are reposted to the main looper. There they go to every callback
 * whose type set holds the info's type, and error-status changes of URLs this helper started also
 * go to the DownloadDisplayDialog. destory unregisters and clears the callbacks, the started URLs
 * and the display.
 */
package com.iflytek.inputmethod.depend.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DownloadHelper over the download service. One listener is registered with the service; its
 * events go, on the main thread, to the callbacks bound for the task's type.
 */
public class DownloadHelperImpl implements DownloadHelper {

    private static final String TAG = "DownloadHelperImpl";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IRemoteDownloadManager mManager;
    private DownloadDisplayDialog mDisplay;
    // a callback may be bound for several types
    private final Map<DownloadTaskCallBack, Set<Integer>> mCallbacks =
            new LinkedHashMap<DownloadTaskCallBack, Set<Integer>>();
    /**
     * URLs passed to download; this set limits both the error display and hideDownload to this
     * helper's own tasks.
     */
    private final Set<String> mStartedUrls = new HashSet<String>();
    /**
     * True only while mTaskListener is registered with the current mManager, so each register is
     * paired with one unregister.
     */
    private boolean mRegistered;

    /**
     * Each service event maps to the code that dispatch switches on: 0 added, 1 progress, 2
     * removed, 3 status; both sides must change together.
     */
    private final IDownloadTaskListener.Stub mTaskListener = new IDownloadTaskListener.Stub() {
        @Override
        public void onAdded(final DownloadObserverInfo info) {
            dispatch(0, info);
        }

        @Override
        public void onProgress(DownloadObserverInfo info) {
            dispatch(1, info);
        }

        @Override
        public void onRemoved(DownloadObserverInfo info) {
            dispatch(2, info);
        }

        @Override
        public void onStatusChanged(DownloadObserverInfo info) {
            dispatch(3, info);
        }
    };

    public DownloadHelperImpl(Context context, IRemoteDownloadManager manager) {
        mContext = context;
        setIRemoteDownloadManager(manager);
    }

    @Override
    public void setIRemoteDownloadManager(IRemoteDownloadManager manager) {
        // Setting the same manager again is a no-op, so the listener is never registered twice
        // with it.
        if (mManager == manager) {
            return;
        }
        // The listener leaves the old manager before the swap, so the old service stops reporting
        // here.
        if (mManager != null && mRegistered) {
            mManager.unregisterDownloadTaskObserver(mTaskListener);
        }
        mRegistered = false;
        mManager = manager;
        // It is registered with the new manager only if someone listens; the constructor's call
        // always finds no callbacks and no display, so it never registers.
        if (mManager != null && (!mCallbacks.isEmpty() || mDisplay != null)) {
            mManager.registerDownloadTaskObserver(mTaskListener);
            mRegistered = true;
        }
    }

    private void ensureRegistered() {
        if (!mRegistered && mManager != null) {
            mManager.registerDownloadTaskObserver(mTaskListener);
            mRegistered = true;
        }
    }

    @Override
    public void download(int type, String title, String desc, String url, String path,
                         DownloadExtraBundle extra, int flag) {
        // Without a manager the request is dropped: no URL is recorded and nothing is started.
        if (mManager == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "download without download service: " + url);
            }
            return;
        }
        // With a display, registration is needed so failures of this download can reach it.
        if (mDisplay != null) {
            ensureRegistered();
        }
        // The URL is recorded before the start call, so it is already known when the service
        // reports on that task.
        if (url != null) {
            mStartedUrls.add(url);
        }
        mManager.startDownload(type, title, desc, url, path, extra, flag);
    }

    @Override
    public void download(int type, String title, String desc, String url, String path, int flag,
                         String backupLink) {
        // The backup link travels in the extras under "backup_link_url"; with no link the extras
        // stay null.
        DownloadExtraBundle extra = null;
        if (!TextUtils.isEmpty(backupLink)) {
            extra = new DownloadExtraBundle();
            extra.putString("backup_link_url", backupLink);
        }
        download(type, title, desc, url, path, extra, flag);
    }

    @Override
    public void bindObserver(int type, DownloadTaskCallBack callBack) {
        if (callBack == null) {
            return;
        }
        synchronized (mCallbacks) {
            if (!mCallbacks.containsKey(callBack)) {
                mCallbacks.put(callBack, new HashSet<Integer>());
            }
            // A second bind of the same callback adds a type. For example, binding it for 3 and
            // then 8 delivers events of both types.
            mCallbacks.get(callBack).add(type);
        }
        // Called outside the lock, because registration does not touch mCallbacks.
        ensureRegistered();
    }

    @Override
    public void unBindObserver(DownloadTaskCallBack callBack) {
        synchronized (mCallbacks) {
            // The callback is dropped for all its types at once; the service listener stays
            // registered even when none remain.
            mCallbacks.remove(callBack);
        }
    }

    @Override
    public DownloadObserverInfo getDownloadInfo(String url) {
        return mManager == null || url == null ? null : mManager.getObserverInfoByUrl(url);
    }

    @Override
    public List<DownloadObserverInfo> getDownloadInfo(int type) {
        return mManager == null ? null : mManager.getObserverInfoByType(type);
    }

    @Override
    public void remove(String url) {
        if (mManager != null && url != null) {
            // Once forgotten, the URL is no longer hidden by hideDownload or shown by the display.
            mStartedUrls.remove(url);
            mManager.removeByUrl(url);
        }
    }

    @Override
    public void remove(int type) {
        if (mManager != null) {
            // Unlike remove(url), this leaves mStartedUrls unchanged.
            mManager.removeByType(type);
        }
    }

    @Override
    public void hideDownload() {
        if (mManager == null) {
            return;
        }
        // Only visibility changes; the tasks keep running and stay in the set.
        for (String url : mStartedUrls) {
            mManager.changeVisibility(url, false);
        }
    }

    @Override
    public void setDownloadDisplay(DownloadDisplayDialog display) {
        mDisplay = display;
        // Setting null stops failure dialogs but leaves the listener registered.
        if (display != null) {
            ensureRegistered();
        }
    }

    @Override
    public void destory() {
        if (mManager != null && mRegistered) {
            mManager.unregisterDownloadTaskObserver(mTaskListener);
        }
        // The manager is kept, so a later bind, or a download once a display is set again,
        // registers anew.
        mRegistered = false;
        synchronized (mCallbacks) {
            mCallbacks.clear();
        }
        mStartedUrls.clear();
        mDisplay = null;
    }

    private void dispatch(final int event, final DownloadObserverInfo info) {
        if (info == null) {
            return;
        }
        // Binder threads repost the same event to the main looper, and it re-enters here; calls
        // already on the main thread go straight through.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event, info);
                }
            });
            return;
        }
        // Targets are copied under the lock and called outside it, so a callback may bind or
        // unbind during its call without disturbing the iteration.
        List<DownloadTaskCallBack> targets = new ArrayList<DownloadTaskCallBack>();
        synchronized (mCallbacks) {
            for (Map.Entry<DownloadTaskCallBack, Set<Integer>> entry : mCallbacks.entrySet()) {
                if (entry.getValue().contains(info.getType())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (DownloadTaskCallBack callBack : targets) {
            switch (event) {
                case 0:
                    callBack.onAdded(info);
                    break;
                case 1:
                    callBack.onProgress(info);
                    break;
                case 2:
                    callBack.onRemoved(info);
                    break;
                default:
                    callBack.onStatusChanged(info);
                    break;
            }
        }
        DownloadDisplayDialog display = mDisplay;
        // Only status events (3) of URLs this helper started reach the display, which in turn acts
        // only on ERROR.
        if (event == 3 && display != null && mStartedUrls.contains(info.getUrl())) {
            display.onStatusChanged(info);
        }
    }

    Context getContext() {
        return mContext;
    }
}
