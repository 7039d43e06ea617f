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
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The doutu data source shared by the doutu panel and speech doutu. Sending a picture goes
 * through ImageSendHelper into the editor's app.
 *
 * The tag, tag-resource, shop and search pages come from NetExpressionLoader over the assist
 * service; the shop pages also fill the doutu picture cache of the emoji store (the main
 * process's data service, slot 3), so they load only when that store is there. Without an assist
 * service every page load fails, as a request without network would. The collection lives in
 * DoutuDataManager behind the emoji store, which this class does not reach yet: loading,
 * collecting and removing collected pictures answer with their failure.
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
        postLoadFail(callback);
    }

    @Override
    public void collectPicture(String url, final String key, int pictureType, final CollectCallback2 callback) {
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
    public void collectByUrl(String url, boolean overwrite, final ResultCallback5 callback) {
        if (callback == null) {
            return;
        }
        final String tip = context.getString(R.string.doutu_collect_fail_tip);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(tip);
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
        if (netLoader == null && assistService != null) {
            dataService = (BusinessHub) ServiceRegistry.acquireService(context, 19);
            pictureCache = dataService.getSkinResourceData();
            netLoader = new NetExpressionLoader(context, assistService, pictureCache);
        }
        return netLoader;
    }

    @Override
    public void clearCache() {
        // No shop pictures are cached until the shop answers (see above).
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
