/*
 * Sets up the "plugin.db" cache database at version 2, with PluginSummaryCache registered as its
 * only cache.
 */
package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

public class PluginCacheFramework extends CacheFrameWork {

    public PluginCacheFramework(Context context) {
        init(new CacheConfiguration.Builder()
                .setCacheDbName("plugin.db")
                .setDbCacheVersion(2)
                .setSaveDbCacheCount(1)
                .registerCache(PluginSummaryCache.class, 0)
                .build(), context);
    }

}
