package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

/**
 * The database (business_data.db) behind the business modules of BusinessHub: plugin
 * summaries, email domains, the encrypted candidate rows, the key ads, the game names and the
 * used symbols (TaskHandler), the recent, custom and online emoticons (ExpressionDataSource2,
 * ExpressionHistoryStore, ExpressionFavoriteStore), each
 * through its own DataCache, handed out by getDataCache.
 */
public class DataCacheManager extends CacheFrameWork {

    private static final String DB_NAME = "business_data.db";
    private static final int DB_VERSION = 1;

    public DataCacheManager(Context context) {
        super();
        CacheConfiguration configuration = new CacheConfiguration.Builder()
                .setCacheDbName(DB_NAME)
                .setDbCacheVersion(DB_VERSION)
                .registerCache(PluginSummaryCache.class, 0)
                .registerCache(EmailCandidateCache.class, 0)
                .registerCache(CandidateStorage.class, 0)
                .registerCache(KeyAdDao.class, 0)
                .registerCache(GameNameCache.class, 0)
                .registerCache(TaskHandler.class, 0)
                .registerCache(ExpressionDataSource2.class, 0)
                .registerCache(ExpressionHistoryStore.class, 0)
                .registerCache(ExpressionFavoriteStore.class, 0)
                .build();
        init(configuration, context);
    }
}
