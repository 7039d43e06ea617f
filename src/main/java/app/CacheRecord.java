package app;

import com.iflytek.sdk.dbcache.DataCache;

/**
 * The cache of bundle_update.db (BundleUpdateCache): the bundle updates the server offered, one
 * BundleUpdateInfo row each.
 */
public class CacheRecord extends DataCache<BundleUpdateInfo> {
}
