/*
 * Issues expression, tag and shop requests through PbRequestManager, receives each response in
 * onResult, and reposts it through MainThreadHandler so that results are handled on the main
 * looper. Expression requests are tracked in pendingRequests as RequestEntry objects keyed by
 * request id. A caller asking for the same type, cid and start while a request is pending joins it
 * rather than starting another. Tag, tag-resource and shop work goes to helpers created on first
 * use, and their responses are forwarded to them.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NetExpressionLoader implements OnPbResultListener {

    /**
     * Request types reported by PbRequestManager in onResult; onResult and dispatchFailure map
     * each one to a success or fail message code.
     */
    private static final int REQ_EXPRESSIONS = 44;

    private static final int REQ_TAGS = 70;

    private static final int REQ_TAG_RES = 71;

    private static final int REQ_SHOP = 66;

    // request types stored in RequestEntry
    private static final int TYPE_EXPRESSIONS = 0;

    /**
     * Entries of this type go to shopLoader on success and on failure instead of being notified
     * here.
     */
    private static final int TYPE_SEARCH = 4;

    /**
     * These are the what codes for mainHandler; MainThreadHandler switches on them, so each value
     * must stay distinct.
     */
    static final int MSG_EXPRESSION_SUCCESS = 0;

    static final int MSG_EXPRESSION_FAIL = 1;

    static final int MSG_TAGS_SUCCESS = 2;

    static final int MSG_TAGS_FAIL = 3;

    static final int MSG_TAG_RES_SUCCESS = 4;

    static final int MSG_TAG_RES_FAIL = 5;

    static final int MSG_SHOP_TAG_SUCCESS = 6;

    static final int MSG_SHOP_TAG_FAIL = 7;


    PbRequestManager pbManager;

    /**
     * Pending expression requests keyed by request id. An entry is added when a request starts and
     * removed when its result or failure is handled, so a second response for the same id finds
     * nothing.
     */
    private LongSparseArray<RequestEntry<?>> pendingRequests = new LongSparseArray<>();


    /**
     * Fetched once at construction and passed as the endpoint for getExpressions.
     */
    public String operationUrl;

    private IOperationManager operationManager;

    private Handler mainHandler;

    /**
     * Shared picture cache that plain expression responses fill; see handleExpressionsResult.
     */
    private EmojiDataManager expressionCache;

    /**
     * The load methods create these helpers lazily; the response and failure handlers skip
     * forwarding while the matching helper is still null.
     */
    private DoutuTagHelper tagLoader;

    private DoutuTagResHelper tagResLoader;

    private DoutuSearchHelper shopLoader;

    NetExpressionLoader(Context context, AssistProcessService service, EmojiDataManager cache) {
        AppConfig appConfig = new AppConfig(context, service.getAppConfig());

        pbManager = new PbRequestManager(service.getMonitorLogger(), appConfig, context, this);

        operationUrl = UrlAddresses.getUrlNonblocking("operationblc");

        operationManager = service.getOperationManager();

        mainHandler = new MainThreadHandler(this);

        expressionCache = cache;
    }

    /**
     * Joins a pending request with the same cid and start when one exists. For example, a second
     * caller with cid "5" and start 0 only adds its callback and is notified by the first
     * response. Otherwise a new request is sent and stored with start as its parent id, and a -1
     * id fails the callback at once.
     */
    void loadExpressions(String cid, long start, LoadCallback<List<ExpPictureData>> callback) {
        boolean attached = attachCallbackToRequestWithId(callback, TYPE_EXPRESSIONS, cid, start);
        if (!attached) {
            long requestId = pbManager.getExpressions(operationUrl, "100", cid, null, null,
                    null, null, null, null, start);
            startRequestWithParent(requestId, TYPE_EXPRESSIONS, cid, start, callback);
        }
    }

    /**
     * Creates the tag helper on first use, then hands it the request.
     */
    void loadTagInfo(TagItem tagItem, LoadCallback<TagInfo> callback) {
        if (tagLoader == null) {
            tagLoader = new DoutuTagHelper(this);
        }

        tagLoader.loadTags(tagItem, callback);
    }

    void loadTagResources(TagItem tagItem, boolean search, LoadCallback<TagResInfo> callback) {
        if (tagResLoader == null) {
            tagResLoader = new DoutuTagResHelper(this);
        }
        tagResLoader.loadTagResources(tagItem, search, callback);
    }

    void loadShopExpressions(String key, LoadCallback<List<ExpPictureData>> callback) {
        if (shopLoader == null) {
            shopLoader = new DoutuSearchHelper(this);
        }
        shopLoader.search(key, callback);
    }

    /**
     * Uses shopLoader without creating it, so loadShopExpressions must have run first.
     */
    void loadMoreShopExpressions(String key, LoadCallback<List<ExpPictureData>> callback) {
        shopLoader.loadMore(key, callback);
    }

    /**
     * Uses the stat URL saved from the latest expression response. Before any response arrives,
     * statUrl is null and postStatisticsUrl posts nothing.
     */
    void sendBrowseStat(String rid, String action) {
        postStatisticsUrl(statUrl, action, null, rid, null);
    }

    /**
     * Does nothing until loadTagResources has created the helper.
     */
    void requestTagResItem(TagItem item, TagResItem resItem, String action) {
        if (tagResLoader != null) {
            tagResLoader.reportTagResClick(item, resItem, action);
        }
    }

    public void release() {
    }

    <T> boolean attachCallbackToRequest(LoadCallback<T> callback, int type, String key) {
        // Returns true whenever a pending entry of this type and key exists, even for a null
        // callback, which tells the caller not to start a new request. The parent id is ignored
        // here, unlike in attachCallbackToRequestWithId.
        boolean result = false;
        RequestEntry<T> entry = findRequest(type, key);
        if (entry != null) {
            if (callback != null) {
                entry.addCallback(callback);
            }
            result = true;
        }
        return result;
    }

    /**
     * Matches type, key and parent id after the same normalisation RequestEntry applies, so empty
     * and "0" keys compare equal, and so do parent ids 0 and -3.
     */
    private <T> boolean attachCallbackToRequestWithId(LoadCallback<T> callback, int type,
                                                      String key, long parentId) {
        boolean result = false;
        RequestEntry<T> entry = findRequestById(type, key, parentId);
        if (entry != null) {
            if (callback != null) {
                entry.addCallback(callback);
            }
            result = true;
        }
        return result;
    }

    <T> void startRequest(long requestId, int type, String key, LoadCallback<T> callback) {
        // -1 marks a request that was not started: the callback fails at once and nothing is
        // stored. Otherwise a null callback is allowed, because addCallback ignores it.
        if (requestId == -1L) {
            if (callback != null) {
                notifyLoadFail(Collections.singletonList(callback));
            }
        } else {
            RequestEntry<T> request = new RequestEntry<>(type, key, requestId);
            request.addCallback(callback);
            addRequest(request);
        }
    }

    private <T> void startRequestWithParent(long requestId, int type, String key,
                                            long parentId, LoadCallback<T> callback) {
        if (requestId == -1L) {
            if (callback != null) {
                notifyLoadFail(Collections.singletonList(callback));
            }
        } else {
            // Records the parent id, which later decides whether the entry is handled as a root or
            // a child request.
            RequestEntry<T> request = new RequestEntry<>(type, key, parentId, requestId);
            request.addCallback(callback);
            addRequest(request);
        }
    }

    /**
     * Scans linearly and returns the first match. Because LongSparseArray keeps its keys sorted,
     * the matching entry with the lowest request id wins.
     */
    private <T> RequestEntry<T> findRequest(int requestType, String key) {
        RequestEntry<T> result = null;
        int size = pendingRequests.size();
        for (int i = 0; i < size; i++) {
            RequestEntry<?> item = pendingRequests.valueAt(i);
            if (item != null && item.matches(requestType, key)) {
                result = (RequestEntry<T>) item;
                break;
            }
        }
        return result;
    }

    private <T> RequestEntry<T> findRequestById(int requestType, String key, long parentId) {
        RequestEntry<T> result = null;
        int size = pendingRequests.size();
        for (int i = 0; i < size; i++) {
            RequestEntry<?> item = pendingRequests.valueAt(i);
            if (item != null && item.matchesWithId(requestType, key, parentId)) {
                result = (RequestEntry<T>) item;
                break;
            }
        }
        return result;
    }

    /**
     * Keyed by request id, so a reused id replaces the older entry.
     */
    private synchronized <T> void addRequest(RequestEntry<T> request) {
        pendingRequests.put(request.getRequestId(), request);
    }

    /**
     * Both addRequest and removeRequest synchronize on this loader. This method returns null for
     * an id that was already removed or never stored.
     */
    synchronized <T> RequestEntry<T> removeRequest(long requestId) {
        RequestEntry<T> request = (RequestEntry<T>) pendingRequests.get(requestId);
        pendingRequests.delete(requestId);
        return request;
    }

    @Override
    public void onResult(int resultCode, Object o, long requestId, int requestType) {
        // Success needs result code 0 and a non-null payload; anything else is routed to
        // dispatchFailure. The payload is wrapped in a ResultMessage and handled later on the main
        // looper, not on the calling thread.
        if (resultCode == 0 && o != null) {
            ResultMessage message = new ResultMessage();
            message.requestId = requestId;
            message.data = o;
            switch (requestType) {
                case REQ_EXPRESSIONS: {
                    Message msg = mainHandler.obtainMessage(MSG_EXPRESSION_SUCCESS, message);
                    msg.sendToTarget();
                    break;
                }
                case REQ_SHOP: {
                    Message msg = mainHandler.obtainMessage(MSG_SHOP_TAG_SUCCESS, message);
                    msg.sendToTarget();
                    break;
                }
                case REQ_TAG_RES: {
                    Message msg = mainHandler.obtainMessage(MSG_TAG_RES_SUCCESS, message);
                    msg.sendToTarget();
                    break;
                }
                case REQ_TAGS: {
                    Message msg = mainHandler.obtainMessage(MSG_TAGS_SUCCESS, message);
                    msg.sendToTarget();
                    break;
                }
                // Unknown request types are only logged, and only when debug logging is on.
                default: {
                    if (Logging.isDebugLogging()) {
                        Logging.d("NetExpDataLoader", "unknown requestType: " + requestType);
                    }
                    break;
                }
            }
        } else {
            // request failed
            dispatchFailure(resultCode, requestId, requestType);
        }
    }

    /**
     * Sends only the request id; data stays null in the message, so every fail-code handler
     * receives a null payload.
     */
    public void dispatchFailure(int resultCode, long requestId, int requestType) {
        ResultMessage message = new ResultMessage();
        message.requestId = requestId;
        switch (requestType) {
            case REQ_EXPRESSIONS: {
                Message msg = mainHandler.obtainMessage(MSG_EXPRESSION_FAIL, message);
                msg.sendToTarget();
                break;
            }
            case REQ_SHOP: {
                Message msg = mainHandler.obtainMessage(MSG_SHOP_TAG_FAIL, message);
                msg.sendToTarget();
                break;
            }
            case REQ_TAG_RES: {
                Message msg = mainHandler.obtainMessage(MSG_TAG_RES_FAIL, message);
                msg.sendToTarget();
                break;
            }
            case REQ_TAGS: {
                Message msg = mainHandler.obtainMessage(MSG_TAGS_FAIL, message);
                msg.sendToTarget();
                break;
            }
            default: {
                if (Logging.isDebugLogging()) {
                    Logging.d("NetExpDataLoader", "unknown requestType: " + requestType);
                }
                break;
            }
        }
    }

    /**
     * Runs on the main looper. The stat URL is saved and a browse stat posted before the items are
     * checked, so this happens even when the item list is null and the request then fails.
     */
    void handleExpressionsResult(long requestId, Object o) {
        NetExpressionInfo info = (NetExpressionInfo) o;
        statUrl = info.getStatUrl();
        sendShopViewStat(statUrl, "browse");
        List<NetExpressionInfoItem> itemList = info.getNetExpressionInfoItems();
        if (itemList == null) {
            notifyFailure(requestId);
        } else {
            // A null entry means the id was already handled or never stored, so the response is
            // dropped.
            RequestEntry<List<ExpPictureData>> request = removeRequest(requestId);
            if (request == null) {
                return;
            }
            // Search entries pass the raw response object and their entry to the shop helper,
            // which handles them.
            if (request.getRequestType() == TYPE_SEARCH) {
                if (shopLoader != null) {
                    shopLoader.onExpressionsResponse(requestId, o, request);
                }
            } else {
                List<ExpPictureData> list = new ArrayList<>();
                // Each item must also be an ExpPictureData, or this cast throws.
                for (NetExpressionInfoItem item : itemList) {
                    list.add((ExpPictureData) item);
                }

                // Only non-empty lists for the plain expressions type touch the cache.
                if (request.getRequestType() == TYPE_EXPRESSIONS && !list.isEmpty()) {
                    // A child request (empty cid, positive start) replaces the cached pictures and
                    // returns without notifying its callbacks.
                    if (request.isChildRequest()) {
                        expressionCache.setExpPictures(list);

                        RunConfig.setLastRequestDoutuShopTime(System.currentTimeMillis());
                        return;
                    } else {
                        // Other requests add to the cache only when it is empty, so pictures
                        // already held are not extended by later responses.
                        if (expressionCache.getExpPictures() == null
                                || expressionCache.getExpPictures().isEmpty()) {
                            expressionCache.addExpPictures(list);
                        }
                        // Only root requests (empty cid, start 0) record the request time on this
                        // path.
                        if (request.isRootRequest()) {
                            RunConfig.setLastRequestDoutuShopTime(System.currentTimeMillis());
                        }
                    }
                }

                // Empty lists and keyed requests still reach notifySuccess, so their callbacks
                // receive an empty list rather than a failure.
                boolean hasMore = info.hasMore();
                notifySuccess(list, request.getCallbacks(), hasMore);
            }
        }
    }

    /**
     * Tag and tag-resource responses go straight to their helpers; if the helper was never
     * created, the response is ignored.
     */
    void handleTagResult(long requestId, Object o) {
        if (tagLoader != null) {
            tagLoader.onTagsResponse(requestId, o);
        }
    }

    final void handleTagResResult(long requestId, Object o) {
        if (tagResLoader != null) {
            tagResLoader.onTagResResponse(requestId, o);
        }
    }

    /**
     * Used for both the shop success and shop failure codes; on failure o is null.
     */
    final void handleShopResult(long requestId, Object o) {
        if (shopLoader != null) {
            shopLoader.onSearchResponse(requestId, o);
        }
    }

    /**
     * Calls the callbacks in the order they were added, and every callback receives the same data
     * instance.
     */
    static <T> void notifySuccess(T data, List<LoadCallback<T>> callbackList, boolean more) {
        for (LoadCallback<T> callback : callbackList) {
            callback.onLoadSuccess(data, more);
        }
    }

    /**
     * Removes the entry first, so a later response for the same id is ignored. Search entries go
     * to the shop helper with null data, child requests fail without notifying, and all others
     * receive onLoadFail.
     */
    final void notifyFailure(long requestId) {
        RequestEntry<List<ExpPictureData>> request = removeRequest(requestId);
        if (request == null) {
            return;
        }
        if (request.getRequestType() == TYPE_SEARCH) {
            if (shopLoader != null) {
                shopLoader.onExpressionsResponse(requestId, null, request);
            }
        } else {
            if (!request.isChildRequest()) {
                notifyLoadFail(request.getCallbacks());
            }
        }
    }

    final void notifyTagFailure(long requestId) {
        if (tagLoader != null) {
            tagLoader.onTagsResponse(requestId, null);
        }
    }

    final void notifyTagResFailure(long requestId) {
        if (tagResLoader != null) {
            tagResLoader.onTagResResponse(requestId, null);
        }
    }

    /**
     * Expects a non-null list; startRequest wraps a single callback in singletonList for this.
     */
    static <T> void notifyLoadFail(List<LoadCallback<T>> callbackList) {
        for (LoadCallback<T> callback : callbackList) {
            callback.onLoadFail();
        }
    }

    /**
     * Set from each expression response and read by sendBrowseStat.
     */
    private String statUrl = null;

    /**
     * Posts with cid "100", ex value "doutu_shop_view" and no rid.
     */
    private void sendShopViewStat(String url, String action) {
        postStatisticsUrl(url, action, "100", null, "doutu_shop_view");
    }

    /**
     * Builds url?gid=1601&, then cid=, rid= and ex=d_src: parts only when they are non-empty, then
     * a=action. For url "u", action "browse", cid "100" and ex "doutu_shop_view", the result is
     * u?gid=1601&cid=100&ex=d_src:doutu_shop_view&a=browse. Nothing is sent when url is empty or
     * no operation manager was obtained.
     */
    void postStatisticsUrl(String url, String action, String cid, String rid, String ex) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?");
        builder.append("gid=").append(1601).append("&");
        if (!TextUtils.isEmpty(cid)) {
            builder.append("cid=").append(cid).append("&");
        }
        if (!TextUtils.isEmpty(rid)) {
            builder.append("rid=").append(rid).append("&");
        }
        if (!TextUtils.isEmpty(ex)) {
            builder.append("ex=").append("d_src").append(":")
                    .append(ex).append("&");
        }
        builder.append("a=").append(action);

        if (operationManager != null) {
            operationManager.postStatistics(builder.toString());
        }
    }

}
