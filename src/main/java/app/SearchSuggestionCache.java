/*
 * Sets up the database cache for search suggestions: one database file at cache version 10,
 * registering PlanCache and CardConfigCache with a save count of 1. The built configuration is
 * passed to init together with the context.
 */
package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

public class SearchSuggestionCache extends CacheFrameWork {

    public SearchSuggestionCache(Context context) {
        super();
        CacheConfiguration configuration = new CacheConfiguration.Builder()
                .setCacheDbName("search_suggestion.db")
                .setDbCacheVersion(10)
                .registerCache(PlanCache.class, 0)
                .registerCache(CardConfigCache.class, 0).setSaveDbCacheCount(1)
                .build();
        init(configuration, context);
    }

}
