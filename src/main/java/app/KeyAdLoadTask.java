/*
 * Runs on the serial "KeyAd" executor. It fetches unshown key ad notices, turns them into
 * NoticeInfo entries and reports them to the callback. It then deletes cached database rows whose
 * message ids are not in the current list of unshown notices.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.List;
import java.util.Map;

class KeyAdLoadTask implements Runnable {

    final KeyAdNoticeLoader provider;
    final ListLoadCallback callback;

    KeyAdLoadTask(KeyAdNoticeLoader provider, ListLoadCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (Logging.isDebugLogging()) {
            Logging.d("KeyAdNotice", "start load active key ad notices in thread " + Thread.currentThread()
                    .getName());
        }
        //查询需要处理的关键广告推送
        List<NoticeItem> noticeItems = provider.getUnshownNotices();
        if (Logging.isDebugLogging()) {
            Logging.d("KeyAdNotice", "not shown notice count is " + noticeItems.size());
        }

        //构建用于展示的广告推送
        List<NoticeInfo> infos = provider.buildNotices(noticeItems);

        if (Logging.isDebugLogging()) {
            Logging.d("KeyAdNotice", "active key ad notice count is " + infos.size());
        }

        //回调加载结果
        callback.onLoadSuccess(infos, false);

        //处理数据库中不在本次通知列表里的记录
        if (!noticeItems.isEmpty()) {
            // Pruning only happens when the notice list is non-empty, so an empty fetch (for
            // example with no assist service) leaves the cache untouched. Rows are keyed by
            // message id as text. Example: cached ids 5 and 7 with current notices {5}; removing 5
            // leaves 7, which removeAll deletes. The pruning runs after onLoadSuccess, so the
            // callback gets its list before any row is removed.
            Map<String, AdNoticeCache> entries = provider.keyAdDao.getAll();
            if (!entries.isEmpty()) {
                for (NoticeItem noticeItem : noticeItems) {
                    entries.remove(String.valueOf(noticeItem.getMsgId()));
                }
            }
            if (!entries.isEmpty()) {
                provider.keyAdDao.removeAll(entries.values());
            }
        }
    }
}
