/*
 * Configures the inherited cache framework with one database at version 3 holding
 * DownloadTaskDataCache, and initialises it in the constructor; close adds nothing to the parent's
 * close.
 */
package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

/**
 * [下载任务缓存框架]<br>
 *
 */
public class DownloadTaskCacheFramework extends CacheFrameWork {

    public DownloadTaskCacheFramework(Context context) {
        CacheConfiguration downloadCacheConfiguration = new CacheConfiguration.Builder()
                .setCacheDbName("donwload_task.db").setDbCacheVersion(3)
                .registerCache(DownloadTaskDataCache.class, 0).setSaveDbCacheCount(1).build();
        init(downloadCacheConfiguration, context);
    }

    @Override
    public void close() {
        super.close();
    }

}
