/*
 * Maps a BusinessHub slot number to a newly built business module. Each module that keeps data
 * gets the DataCache of its own table from the shared DataCacheManager, and the private
 * constructor leaves create as the only way in.
 */
package app;

import android.content.Context;

/**
 * Makes the business module of a BusinessHub slot, with the data cache the module keeps in the
 * business database. A slot without a module here gives null, which BusinessHub refuses.
 */
final class BusinessDataFactory {

    private BusinessDataFactory() {
    }

    /**
     * Builds a new module on every call, so each caller holds its own instance. Slots 4, 7, 9, 13
     * and 17, and any number outside 1 to 19, fall to default and give null.
     */
    static BaseBusiness<?, ?, ?> create(Context context, int state, ModuleProvider provider,
                                        LogCollectorProvider logs, DataCacheManager caches) {
        switch (state) {
            case 1:
                return new SkinDataImpl(context, provider, logs, null);
            case 2:
                return new ItemListLoader(context, provider, caches.getDataCache(TaskHandler.class));
            case 3:
                return new SkinResourceBusiness(context, provider, null);
            case 5:
                return new EmoticonDataManager(context, provider, logs, caches.getDataCache(ExpressionDataSource2.class),
                        caches.getDataCache(ExpressionHistoryStore.class), caches.getDataCache(ExpressionFavoriteStore.class));
            case 6:
                return new MenuDataManager(context, provider, null);
            case 8:
                return new PunctuationProcessor(context, provider, null);
            // Slots 10 and 11 both get a ShapeService, a separate instance for each call; slots 14
            // and 15 share ExtraCandidateService the same way.
            case 10:
            case 11:
                return new ShapeService(context, provider, null);
            case 12:
                return new EncryptedCandidateCache(context, provider, caches.getDataCache(CandidateStorage.class));
            case 14:
            case 15:
                return new ExtraCandidateService(context, provider, null);
            case 16:
                return new ResourceService(context, provider, null);
            case 18:
                return new NewsService(context, provider, caches.getDataCache(GameNameCache.class));
            case 19:
                return new KeyAdNoticeLoader(context, provider, caches.getDataCache(KeyAdDao.class));
            default:
                return null;
        }
    }
}
