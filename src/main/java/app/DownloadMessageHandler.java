/*
 * Runs queued download commands against a download manager on an asynchronous handler thread,
 * choosing the manager call from the message's what code and unpacking msg.obj and msg.arg1 into
 * its arguments. Every message first resolves the weakly held manager and is dropped without
 * effect once it has been collected. Each branch casts msg.obj to the type its manager call
 * expects, so a sender must pair each code with that object type or the cast throws
 * ClassCastException on this thread.
 */
package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;

class DownloadMessageHandler extends AsyncHandler {
    /**
     * Weak so that messages still waiting in the queue do not keep the manager reachable.
     */
    WeakReference<DownloadHandleManager> managerRef;

    DownloadMessageHandler(DownloadHandleManager owner) {
        managerRef = new WeakReference<DownloadHandleManager>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        final DownloadHandleManager manager = managerRef.get();
        if (manager == null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("DownloadHandleManager", "handleMessage " + msg.what);
        }
        // A what code with no case here is ignored.
        switch (msg.what) {
            // Codes 1, 3, 4, 22 and 23 skip the call when the DownloadInfo is null; the other
            // codes do no null check here.
            case 1:
                DownloadInfo info = (DownloadInfo) msg.obj;
                if (info != null) {
                    // The start event takes total size, MIME type, file path, ETag and record id,
                    // all from the same DownloadInfo.
                    manager.handleDownloadStarted(info.mTotalBytes, info.mMimeType, info.mFilePath, info.mETag, info.getId());
                }
                break;
            case 2:
                // Code 2 carries a DownloadUpdate rather than a DownloadInfo, and its status field
                // is not read here.
                DownloadUpdate up = (DownloadUpdate) msg.obj;
                manager.handleError(up.type, up.filePath, up.timestamp, up.enabled);
                break;
            case 3:
                info = (DownloadInfo) msg.obj;
                if (info != null) {
                    manager.handleDownloadFinished(info.mFilePath, info.getId());
                }
                break;
            case 4:
                info = (DownloadInfo) msg.obj;
                if (info != null) {
                    // The byte count comes from the info, but the second value comes from
                    // msg.arg1, so the sender must set arg1 as well as obj.
                    manager.handleDownloadProgress(info.mCurrentBytes, msg.arg1, info.getId());
                }
                break;
            case 5:
                manager.addTask((DownloadInfo) msg.obj);
                break;
            case 6:
                manager.stopTask((String) msg.obj);
                break;
            case 7:
                manager.removeTasksByType((Integer) msg.obj);
                break;
            case 8:
                manager.deleteAllTasks();
                break;
            case 9:
                manager.initObserverInfos();
                break;
            case 10:
                manager.setAllVisibilityInternal((Boolean) msg.obj);
                break;
            case 11:
                info = (DownloadInfo) msg.obj;
                manager.setTaskVisibility(info.getUrl(), info.isVisibility());
                break;
            case 12:
                // Resume passes true and restart (code 14) passes false as the second argument.
                manager.resumeTask((String) msg.obj, true);
                break;
            case 13:
                manager.resumeAllTasks();
                break;
            case 14:
                manager.restartTask((String) msg.obj, false);
                break;
            case 15:
                manager.cleanupTasks();
                break;
            case 16:
                manager.deleteTask((String) msg.obj);
                break;
            case 17:
                manager.stopAllTasks();
                break;
            case 18:
                manager.handleConnectivityChange((Context) msg.obj);
                break;
            case 20:
                manager.handleDownloadFailed((DownloadObserverInfo) msg.obj);
                break;
            case 21:
                info = (DownloadInfo) msg.obj;
                // The status is reset to 0 on the received object itself before it is re-added, so
                // the sender's DownloadInfo is changed too.
                info.setStatus(0);
                manager.addTaskWithOptions(info, false);
                break;
            case 22:
                info = (DownloadInfo) msg.obj;
                if (info != null) {
                    manager.checkDownloadStart(info);
                }
                break;
            case 23:
                info = (DownloadInfo) msg.obj;
                if (info != null) {
                    manager.checkDownloadedFile(info);
                }
                break;
            case 24:
                manager.updateAitalkTaskUrl((String) msg.obj);
                break;
        }
    }
}
