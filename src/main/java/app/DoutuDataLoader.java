package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver;
import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The doutu data source shared by the doutu panel and speech doutu. Sending a picture goes
 * through ImageSendHelper into the editor's app.
 *
 * The tag, tag-resource, shop and search pages come from NetExpressionLoader over the assist
 * service; the shop pages also fill the doutu picture cache of the emoji store (the main
 * process's data service, slot 3), so they load only when that store is there. Without an assist
 * service every page load fails, as a request without network would. The collected pictures are
 * loaded, collected (downloaded, then installed), removed and watched through the emoji store
 * too (its DoutuDataManager). A tapped picture (collectByUrl) is sent like any other.
 */
public class DoutuDataLoader implements SearchSugDataSource {

    private Context context;

    private ImageSendHelper sendHelper;

    /**
     * Failures are posted, never called back at once: presenters set their loading-more flag
     * only after asking, as a network answer always comes later.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private List<DataAddObserver<ExpPictureData>> addObservers = new ArrayList<>();

    private List<DataDeleteObserver<List<ExpPictureData>>> deleteObservers = new ArrayList<>();

    /**
     * True from a send handed to the editor's app until that send reports an error.
     */
    private boolean sendPending;

    /** The server pages; null without an assist service. */
    private NetExpressionLoader netLoader;

    private AssistProcessService assistService;

    /** The main process's data service, acquired for the emoji store with the loader. */
    private BusinessHub dataService;

    /** The emoji store whose doutu picture cache the shop pages fill; null while it is not there. */
    private EmojiDataManager pictureCache;

    /** Loads of the collected pictures waiting for the store's answer. */
    private List<LoadCallback<List<ExpPictureData>>> pendingLoads = new ArrayList<>();

    /**
     * Hears the store's collected pictures: the loaded list answers the waiting loads, added and
     * deleted pictures go to the observers.
     */
    private OnExpPictureOperationListener pictureListener = new OnExpPictureOperationListener() {
        @Override
        public void onExpPictureAdd(ExpPictureData picture) {
            for (DataAddObserver<ExpPictureData> observer : new ArrayList<>(addObservers)) {
                observer.onAdd(picture);
            }
        }

        @Override
        public void onExpPictureDelete(List<ExpPictureData> deleted, int status) {
            for (DataDeleteObserver<List<ExpPictureData>> observer : new ArrayList<>(deleteObservers)) {
                observer.onDelete(deleted);
            }
        }

        @Override
        public void onExpPictureLoadFinish(List<ExpPictureData> pictures) {
            List<LoadCallback<List<ExpPictureData>>> loads = new ArrayList<>(pendingLoads);
            pendingLoads.clear();
            for (LoadCallback<List<ExpPictureData>> load : loads) {
                load.onLoadSuccess(pictures, false);
            }
        }
    };

    public DoutuDataLoader(Context context, ImeStateAccessor imeSettings, AssistProcessService assistService,
                           IImeShow imeHider, ImeConfig inputSettings) {
        this.context = context;
        this.assistService = assistService;
        this.sendHelper = new ImageSendHelper(context, imeHider, imeSettings, inputSettings);
    }

    @Override
    public void registerAddObserver(DataAddObserver<ExpPictureData> observer) {
        if (observer != null && !addObservers.contains(observer)) {
            addObservers.add(observer);
        }
    }

    @Override
    public void unregisterAddObserver(DataAddObserver<ExpPictureData> observer) {
        addObservers.remove(observer);
    }

    @Override
    public void registerDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer) {
        if (observer != null && !deleteObservers.contains(observer)) {
            deleteObservers.add(observer);
        }
    }

    @Override
    public void unregisterDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer) {
        deleteObservers.remove(observer);
    }

    @Override
    public void loadCollectedPictures(LoadCallback<List<ExpPictureData>> callback) {
        EmojiDataManager store = getPictureStore();
        if (store == null) {
            postLoadFail(callback);
            return;
        }
        if (callback != null) {
            pendingLoads.add(callback);
        }
        store.loadExpPictures(pictureListener);
    }

    /**
     * Downloads the picture into the image cache and installs it into the emoji store's
     * collection under the key as its client id; the store tells whether it was installed.
     */
    @Override
    public void collectPicture(String url, final String key, int pictureType, final CollectCallback2 callback) {
        final EmojiDataManager store = getPictureStore();
        if (store != null && url != null && url.length() > 0) {
            ImageLoader.getWrapper().download(context, url, new OnImageDownloadResultListener() {
                @Override
                public void onFinish(String originalUrl, String savePath) {
                    DownloadExtraBundle bundle = new DownloadExtraBundle();
                    bundle.putString("net_expression_picture_item_client_id", key);
                    store.installEmojiPack(key, savePath, false, bundle, new ImeInstallResultListener() {
                        @Override
                        public void onImeInstallFinish(int installId, String path, String version, int errorCode) {
                            if (callback == null) {
                                return;
                            }
                            if (errorCode == 0) {
                                callback.onCollectSuccess(key);
                            } else {
                                callback.onCollectFailed(key);
                            }
                        }
                    });
                }

                @Override
                public void onError(String originalUrl, int errorCode) {
                    postCollectFail(key, callback);
                }
            });
            return;
        }
        postCollectFail(key, callback);
    }

    private void postCollectFail(final String key, final CollectCallback2 callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectFailed(key);
            }
        });
    }

    /**
     * onPictureAction is the failure answer (the presenter shows the remove-fail tip for it).
     */
    @Override
    public void deletePicture(final ExpPictureData picture, final ExpPictureListener2 callback) {
        EmojiDataManager store = getPictureStore();
        if (store != null && picture != null) {
            // The removal reaches the presenters through the delete observers.
            store.removeExpPictures(Collections.singletonList(picture));
            return;
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPictureAction(picture);
            }
        });
    }

    @Override
    public void collectByUrl(String url, boolean download, final ResultCallback5 callback) {
        send(url, download, callback == null ? null : new ErrorCallback() {
            @Override
            public void onResult(String message) {
                callback.onResult(message);
            }
        });
    }

    @Override
    public void loadTags(TagItem lastTag, LoadCallback<TagInfo> callback) {
        if (getNetLoader() == null) {
            postLoadFail(callback);
            return;
        }
        netLoader.loadTagInfo(lastTag, callback);
    }

    @Override
    public void loadTagResources(TagItem tag, boolean more, LoadCallback<TagResInfo> callback) {
        if (getNetLoader() == null) {
            postLoadFail(callback);
            return;
        }
        netLoader.loadTagResources(tag, more, callback);
    }

    @Override
    public void downloadResource(TagItem tag, TagResItem item, String action) {
        if (netLoader != null) {
            netLoader.requestTagResItem(tag, item, action);
        }
    }

    /**
     * The shop page after the item of linkUrl (the first page for none).
     */
    @Override
    public void loadShopExpressions(String linkUrl, LoadCallback<List<ExpPictureData>> callback) {
        if (getNetLoader() == null || pictureCache == null) {
            postLoadFail(callback);
            return;
        }
        netLoader.loadExpressions(linkUrl, 0L, callback);
    }

    @Override
    public void loadSearchExpressions(String keyword, LoadCallback<List<ExpPictureData>> callback) {
        if (getNetLoader() == null) {
            postLoadFail(callback);
            return;
        }
        netLoader.loadShopExpressions(keyword, callback);
    }

    @Override
    public void loadMoreShopExpressions(String keyword, LoadCallback<List<ExpPictureData>> callback) {
        if (getNetLoader() == null) {
            postLoadFail(callback);
            return;
        }
        netLoader.loadMoreShopExpressions(keyword, callback);
    }

    @Override
    public void sendDownloadStat(ExpPictureData picture, String action) {
        if (netLoader != null && picture != null) {
            netLoader.sendBrowseStat(picture.getId(), action);
        }
    }

    /**
     * The server pages' loader, made on first use from the assist service with the emoji store
     * of the data service as its picture cache; null without an assist service.
     */
    private NetExpressionLoader getNetLoader() {
        if (assistService != null && (netLoader == null || pictureCache == null)) {
            EmojiDataManager store = getPictureStore();
            if (netLoader == null || store != null) {
                if (netLoader != null) {
                    netLoader.release();
                }
                pictureCache = store;
                netLoader = new NetExpressionLoader(context, assistService, pictureCache);
            }
        }
        return netLoader;
    }

    /**
     * The emoji store of the main process's data service (acquired on first use), which keeps the
     * collected pictures; null while it is not there.
     */
    private EmojiDataManager getPictureStore() {
        if (dataService == null) {
            dataService = (BusinessHub) ServiceRegistry.acquireService(context, 19);
        }
        return dataService.getSkinResourceData();
    }

    @Override
    public void clearCache() {
        // The shop's pages stay in the emoji store's picture cache for the next visit.
    }

    @Override
    public void load(String text, LoadCallback<List<ExpPictureData>> callback) {
        loadSearchExpressions(text, callback);
    }

    /**
     * download tells ImageSendHelper the url is a net address to fetch first (speech results are).
     */
    @Override
    public void send(String url, boolean download, final ErrorCallback callback) {
        sendPending = sendHelper.isSupportedApp() && url != null && url.length() > 0;
        sendHelper.sendPicture(url, download, new ResultCallback5() {
            @Override
            public void onResult(String msg) {
                sendPending = false;
                if (callback != null) {
                    callback.onResult(msg);
                }
            }
        });
    }

    @Override
    public boolean hasPendingRequest() {
        return sendPending;
    }

    @Override
    public void release() {
        addObservers.clear();
        deleteObservers.clear();
        mainHandler.removeCallbacksAndMessages(null);
        if (netLoader != null) {
            netLoader.release();
        }
        if (dataService != null) {
            EmojiDataManager store = dataService.getSkinResourceData();
            if (store != null) {
                store.removeExpPictureListener(pictureListener);
            }
            pendingLoads.clear();
            ServiceRegistry.unregisterService(context, 19);
            dataService = null;
        }
    }

    private <T> void postLoadFail(final LoadCallback<T> callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFail();
            }
        });
    }
}
