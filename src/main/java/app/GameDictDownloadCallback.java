/*
 * Observes download events and reports how a dictionary download ends as a message on the
 * manager's handler. Only events of type 2 count. A finish with error code 0 posts the success
 * code, and an error status posts 4. Each of these unbinds the observer, so one download yields
 * one message.
 */
package app;

import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class GameDictDownloadCallback extends DownloadTaskCallBack {
    final GameDictUpdateTask updateTask;
    /**
     * Success code picked by the update task: 2 if no dictionary was loaded before, 1 if an older
     * one was.
     */
    final int notifyStatus;
    final DownloadHelper helper;

    GameDictDownloadCallback(GameDictUpdateTask updateTask, int notifyStatus, DownloadHelper helper) {
        this.updateTask = updateTask;
        this.notifyStatus = notifyStatus;
        this.helper = helper;
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        if (info.getType() != 2) {
            return;
        }

        int status = info.getStatus();
        if (status == 8) {
            if (info.getErrorCode() == 0) {
                // Download success
                updateTask.manager.handler.sendEmptyMessage(notifyStatus);
                helper.unBindObserver(this);
            }
        } else if (status == 6) {
            // Download error
            updateTask.manager.handler.sendEmptyMessage(4);
            helper.unBindObserver(this);
        }
    }

    @Override
    public void onRemoved(DownloadObserverInfo info) {}

    @Override
    public void onProgress(DownloadObserverInfo info) {}

    @Override
    public void onAdded(DownloadObserverInfo info) {}
}
