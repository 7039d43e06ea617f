/*
 * Sets up a database-backed cache named bundle_update.db at schema version 3 with CacheRecord
 * registered, by handing a built CacheConfiguration to the inherited init.
 */
package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

public class BundleUpdateCache extends CacheFrameWork {

    public BundleUpdateCache(Context context) {
        init(new CacheConfiguration.Builder()
                .setCacheDbName("bundle_update.db")
                .setDbCacheVersion(3)
                .registerCache(CacheRecord.class, 0)
                .setSaveDbCacheCount(1)
                .build(), context);
    }
}
