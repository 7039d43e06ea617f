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
 * The collection lives in DoutuDataManager, which waits on the missing PictureRepository, and
 * the tag, tag-resource, shop and search pages come from NetExpressionLoader, whose requests need
 * the doutu protos PbRequestManager does not have yet. Until those exist, every load, collect
 * and remove here answers with its failure, as a request without network would, and the stats
 * that need a server answer (its stat url, the tag-resource loader) are dropped.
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

    public DoutuDataLoader(Context context, ImeStateAccessor imeSettings, AssistProcessService assistService,
                           IImeShow imeHider, ImeConfig inputSettings) {
        this.context = context;
        // assistService would carry the shop requests (NetExpressionLoader), see above.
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
        postLoadFail(callback);
    }

    @Override
    public void loadTagResources(TagItem tag, boolean more, LoadCallback<TagResInfo> callback) {
        postLoadFail(callback);
    }

    @Override
    public void downloadResource(TagItem tag, TagResItem item, String action) {
        // Reported by the tag-resource loader of the tag's answer; none has come (see above).
    }

    @Override
    public void loadShopExpressions(String linkUrl, LoadCallback<List<ExpPictureData>> callback) {
        postLoadFail(callback);
    }

    @Override
    public void loadSearchExpressions(String keyword, LoadCallback<List<ExpPictureData>> callback) {
        postLoadFail(callback);
    }

    @Override
    public void loadMoreShopExpressions(String keyword, LoadCallback<List<ExpPictureData>> callback) {
        postLoadFail(callback);
    }

    @Override
    public void sendDownloadStat(ExpPictureData picture, String action) {
        // Posted to the stat url of the shop's answer; none has come (see above).
    }

    @Override
    public void clearCache() {
        // No shop pictures are cached until the shop answers (see above).
    }

    @Override
    public void load(String text, LoadCallback<List<ExpPictureData>> callback) {
        postLoadFail(callback);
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
