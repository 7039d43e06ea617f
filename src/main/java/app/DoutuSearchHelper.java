/*
 * Runs paged expression searches through the shared NetExpressionLoader and turns each response
 * into a list of ExpPictureData. search starts or joins a first-page request, loadMore continues
 * from the last response's moreid, and onSearchResponse receives each page. Items that come back
 * with only a client id are held as null placeholders in results, and their index is kept in
 * pendingClientIds. A second getExpressions request then fills them in through
 * onExpressionsResponse. Callbacks get a copy of results, either at once or when that second
 * request answers, and expressionsRequestId marks which second request is current.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.pb.nano.ResSearchProtos;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class DoutuSearchHelper {
    /**
     * Random id made fresh on each search call and sent with every page request that follows it.
     */
    private String requestId;
    private List<ExpPictureData> results = new ArrayList();
    /**
     * The last search page applied; its moreid, source and isend drive loadMore and the more flag.
     */
    private ResSearchProtos.ResSearchResponse lastResponse;
    /**
     * Maps each client id to its slot index in results, for items still waiting on the second
     * request.
     */
    private Map<String, Integer> pendingClientIds = new HashMap<>();
    private NetExpressionLoader requestManager;
    private String searchText;
    /**
     * Id of the latest getExpressions request; reset to 0 whenever a new page arrives.
     */
    private long expressionsRequestId;

    DoutuSearchHelper(NetExpressionLoader requestManager) {
        this.requestManager = requestManager;
    }

    void search(String text, LoadCallback<List<ExpPictureData>> callback) {
        this.requestId = UUID.randomUUID().toString();
        // When the text is unchanged and the loader accepts the callback onto an existing type-3
        // entry with key null, the callback waits on that entry and no new request is sent.
        if (TextUtils.equals(this.searchText, text) && this.requestManager.attachCallbackToRequest(callback, 3, null)) {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuSearchHelper", "searchText: " + text + " search already exist.");
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuSearchHelper", "searchText: " + text + " search start.");
            }
            // A new text, or no entry to join, starts a first page with no moreid and no source.
            long requestId = this.requestManager.pbManager.getResSearch(this.requestManager.operationUrl, 16, text, null, null, this.requestId);
            this.requestManager.startRequest(requestId, 3, null, callback);
            // Remembered so that a repeated search and loadMore can compare their text against it.
            this.searchText = text;
        }
    }

    void loadMore(String text, LoadCallback<List<ExpPictureData>> callback) {
        // With no page received yet, or with a different text, there is nothing to continue from,
        // so the call becomes a fresh search.
        if (this.lastResponse == null || !TextUtils.equals(this.searchText, text)) {
            search(text, callback);
            return;
        }
        String moreId = this.lastResponse.moreid;
        String source = this.lastResponse.source;
        // Continuation pages are keyed by moreid, so a second loadMore for the same page joins the
        // entry that is already running.
        if (this.requestManager.attachCallbackToRequest(callback, 3, moreId)) {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuSearchHelper", "searchText: " + text + ", moreId: " + moreId + ", source: " + source + " search already exist.");
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuSearchHelper", "searchText: " + text + ", moreId: " + moreId + ", source: " + source + " search start.");
            }
            // The request carries the last page's moreid and source together with the current
            // search requestId.
            long requestId = this.requestManager.pbManager.getResSearch(this.requestManager.operationUrl, 16, text, moreId, source, this.requestId);
            this.requestManager.startRequest(requestId, 3, moreId, callback);
        }
    }

    void onSearchResponse(long requestId, Object response) {
        List<LoadCallback<List<ExpPictureData>>> callbacks;
        // If the loader has no entry for this id, or the entry has no callbacks, the response is
        // dropped.
        RequestEntry<List<ExpPictureData>> entry = this.requestManager.removeRequest(requestId);
        if (entry != null && (callbacks = entry.getCallbacks()) != null && !callbacks.isEmpty()) {
            ResSearchProtos.ResSearchResponse searchResponse = (ResSearchProtos.ResSearchResponse) response;
            // A null response fails every waiting callback and leaves lastResponse and results
            // unchanged.
            if (searchResponse == null) {
                NetExpressionLoader.notifyLoadFail(callbacks);
                return;
            }
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuSearchHelper", "type: " + searchResponse.type);
                Logging.d("DoutuSearchHelper", "queryText: " + searchResponse.querytext);
                Logging.d("DoutuSearchHelper", "isEnd: " + searchResponse.isend);
                Logging.d("DoutuSearchHelper", "moreId: " + searchResponse.moreid);
                Logging.d("DoutuSearchHelper", "source: " + searchResponse.source);
            }
            this.lastResponse = searchResponse;
            // Each page replaces the previous results; nothing accumulates, and a fetch still
            // pending for the previous page no longer applies.
            this.results.clear();
            this.pendingClientIds.clear();
            this.expressionsRequestId = 0L;
            // Example: items A (clientid "x"), B (no clientid) and C (clientid "y") give results
            // [null, B, null] and pendingClientIds {x=0, y=2}. A slot index always equals the
            // item's position, because results was just cleared and each item adds exactly one
            // entry.
            if (searchResponse.sugItem != null && searchResponse.sugItem.length > 0) {
                int N = searchResponse.sugItem.length;
                if (Logging.isDebugLogging()) {
                    Logging.d("DoutuSearchHelper", "SugItems: ");
                }
                for (int i = 0; i < N; i++) {
                    ResSearchProtos.SugItem sugItem = searchResponse.sugItem[i];
                    if (Logging.isDebugLogging()) {
                        Logging.d("DoutuSearchHelper", "name: " + sugItem.name);
                        Logging.d("DoutuSearchHelper", "clientId: " + sugItem.clientid);
                        Logging.d("DoutuSearchHelper", "preUrl: " + sugItem.preurl);
                        Logging.d("DoutuSearchHelper", "imgUrl: " + sugItem.imgurl);
                        Logging.d("DoutuSearchHelper", "source: " + sugItem.source);
                        Logging.d("DoutuSearchHelper", "resid: " + sugItem.resid);
                    }
                    // Items with a client id are filled in later by a second request
                    ExpPictureData data = null;
                    if (!TextUtils.isEmpty(sugItem.clientid)) {
                        this.pendingClientIds.put(sugItem.clientid, Integer.valueOf(i));
                    } else {
                        data = toPictureData(sugItem);
                    }
                    this.results.add(data);
                }
            } else if (Logging.isDebugLogging()) {
                Logging.d("DoutuSearchHelper", "sugItems is null.");
            }
            // While any slot is still pending, the callbacks are not answered here;
            // onExpressionsResponse answers them later.
            if (!this.pendingClientIds.isEmpty()) {
                // Every callback is handed to the follow-up request.
                fetchExpressions(this.pendingClientIds.keySet(), callbacks);
            } else {
                // A copy is passed so that later clears of results don't change what the callbacks
                // received. The more flag is true only when isend is 0.
                NetExpressionLoader.notifySuccess(new ArrayList(this.results), callbacks, searchResponse.isend == 0);
            }
        }
    }

    private ExpPictureData toPictureData(ResSearchProtos.SugItem sugItem) {
        ExpPictureData data = new ExpPictureData();
        data.setName(sugItem.name);
        data.setId(sugItem.resid);
        data.setPreUrl(sugItem.preurl);
        data.setLinkUrl(sugItem.imgurl);
        data.setSource(sugItem.source);
        return data;
    }

    /**
     * Ids are comma-joined with the trailing comma trimmed, e.g. {"a","b"} gives "a,b". Each page
     * sends its own request, keyed by its id, and only the latest request's response is applied.
     */
    private void fetchExpressions(Collection<String> ids, List<LoadCallback<List<ExpPictureData>>> callbacks) {
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id);
            builder.append(",");
        }
        // Guards the empty case, where there is no trailing comma to trim.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        long requestId = this.requestManager.pbManager.getExpressions(this.requestManager.operationUrl, null, null, null, builder.toString(), (String) null, null);
        // Recorded before any callback is attached, so onExpressionsResponse can tell this request
        // apart from older ones.
        this.expressionsRequestId = requestId;
        String key = String.valueOf(requestId);
        for (LoadCallback<List<ExpPictureData>> callback : callbacks) {
            // Each callback first tries to join an entry under this key, and starts one only when
            // that fails.
            if (!this.requestManager.attachCallbackToRequest(callback, 4, key)) {
                this.requestManager.startRequest(requestId, 4, key, callback);
            }
        }
    }

    void onExpressionsResponse(long requestId, Object response, RequestEntry<List<ExpPictureData>> request) {
        // A stale page's callbacks are the ones the latest request answers.
        if (requestId != this.expressionsRequestId) {
            return;
        }
        // A null response or a null item list fails the callbacks of the request passed in.
        NetExpressionInfo info = (NetExpressionInfo) response;
        if (info == null) {
            NetExpressionLoader.notifyLoadFail(request.getCallbacks());
            return;
        }
        List<? extends NetExpressionInfoItem> infos = info.getNetExpressionInfoItems();
        if (infos == null) {
            NetExpressionLoader.notifyLoadFail(request.getCallbacks());
            return;
        }
        for (NetExpressionInfoItem infoItem : infos) {
            // Each item is cast to ExpPictureData, and its id is looked up among the client ids
            // still pending.
            ExpPictureData pictureData = (ExpPictureData) infoItem;
            String clientId = pictureData.getId();
            Integer index = this.pendingClientIds.get(clientId);
            // Ids that were not asked for, or that were already filled, are skipped.
            if (index == null) {
                continue;
            }
            // The fetched item replaces the null placeholder in its slot, and its id leaves the
            // pending map.
            this.results.set(index.intValue(), pictureData);
            this.pendingClientIds.remove(clientId);
        }
        // Continuing the example: if only x comes back, results is [X, B, null] with y=2 still
        // pending. Slot 2 is then removed, giving [X, B].
        if (!this.pendingClientIds.isEmpty()) {
            // Drop unresolved slots from the highest index down so earlier removals don't shift later ones
            List<Integer> unresolved = new ArrayList<>(this.pendingClientIds.values());
            Collections.sort(unresolved, Collections.reverseOrder());
            for (Integer slot : unresolved) {
                this.results.remove(slot.intValue());
            }
        }
        // The more flag comes from the search page that created these slots, read from
        // lastResponse.
        NetExpressionLoader.notifySuccess(new ArrayList(this.results), request.getCallbacks(), this.lastResponse.isend == 0);
    }
}
