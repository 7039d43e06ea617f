package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.dbcache.handler.CacheHandler;
import com.iflytek.sdk.dbcache.handler.SaveDiskTask;

/** Writes a cache's queued changes to disk; posted (and re-posted) by its CacheHandler. */
public class SaveDiskRunnable implements Runnable {

    final CacheHandler handler;
    private final SaveDiskTask task;

    public SaveDiskRunnable(CacheHandler handler, SaveDiskTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.call();
        } catch (Exception e) {
            Logging.e("SaveDiskRunnable", "save to disk failed", e);
        }
    }
}
