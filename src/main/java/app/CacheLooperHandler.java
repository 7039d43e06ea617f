package app;

import android.os.Handler;
import android.os.Process;

import com.iflytek.sdk.dbcache.handler.CacheHandler;
import com.iflytek.sdk.thread.ctl.ThreadPool;

/** The handler of the shared "db_io" thread on which every cache task runs, one at a time. */
public class CacheLooperHandler extends Handler {

    public CacheLooperHandler() {
        super(ThreadPool.getHandlerThread(CacheHandler.DATABASE_IO_THREAD, Process.THREAD_PRIORITY_BACKGROUND)
                .getLooper());
    }
}
