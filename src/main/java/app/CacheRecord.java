package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.List;

/**
 * The cache of bundle_update.db (BundleUpdateCache): the bundle updates the server offered, one
 * BundleUpdateInfo row each. The sync calls must run off the main thread.
 */
public class CacheRecord extends DataCache<BundleUpdateInfo> {

    private static BundleUpdateCache sCache;

    /**
     * The process's one cache of bundle updates, opened on first use.
     */
    public static synchronized CacheRecord get(Context context) {
        if (sCache == null) {
            sCache = new BundleUpdateCache(context.getApplicationContext());
        }
        return sCache.getDataCache(CacheRecord.class);
    }

    public List<BundleUpdateInfo> syncFindAll() {
        return syncFind(BundleUpdateInfo.class, new ClusterQuery.Builder().build());
    }

    public BundleUpdateInfo syncFind(String packageName, int version) {
        return syncFindFirst(BundleUpdateInfo.class, new ClusterQuery.Builder()
                .where("package_name = ? and version = ?", packageName, String.valueOf(version)).build());
    }

    /**
     * Keeps one row a bundle: an offer replaces the bundle's older one.
     */
    public void syncReplace(BundleUpdateInfo info) {
        syncDelete(BundleUpdateInfo.class, "package_name = ?", info.getPackageName());
        syncSave(info);
    }

    public void syncUpdatePath(BundleUpdateInfo info) {
        syncUpdate(info, "package_name = ? and version = ?", info.getPackageName(),
                String.valueOf(info.getVersion()));
    }

    public void syncRemove(BundleUpdateInfo info) {
        syncDelete(BundleUpdateInfo.class, "package_name = ? and version = ?", info.getPackageName(),
                String.valueOf(info.getVersion()));
    }
}
