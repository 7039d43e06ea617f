/*
 * Moves the search-suggestion work of a SearchSugProcessor onto an AsyncHandler, sending each
 * message code to one owner method. The owner is held weakly, so once it is collected every
 * message is dropped. Senders keep one pending timeout, code 5: a suggestion or ad result removes
 * it, and sendDelayedSearch restarts it at 3000 ms. Code 9 follows the same restart rule for
 * delayed cancellation. Suggestion results (4) and ad results (7) become owner fields, then are
 * reported to the owner's resultHandler as codes 2 and 3.
 */
package app;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchHandler extends AsyncHandler {

    private WeakReference<SearchSugProcessor> ownerRef;

    SearchHandler(SearchSugProcessor owner) {
        super("SearchHandlerThread");
        this.ownerRef = new WeakReference<SearchSugProcessor>(owner);
    }

    void sendSuggestResponse(SearchSugProtos.QuerySugResponse sugResponse) {
        // A result arrived, so the pending timeout is dropped before the result is queued.
        removeMessages(5);
        sendMessage(obtainMessage(4, sugResponse));
    }

    void sendAdList(ArrayList<NetAdInfoItem> list) {
        removeMessages(5);
        sendMessage(obtainMessage(7, list));
    }

    /**
     * Calling again within 3000 ms pushes the timeout back. For example, calls at 0 ms and 2000 ms
     * fire code 5 once, at 5000 ms.
     */
    void sendDelayedSearch() {
        removeMessages(5);
        sendMessageDelayed(obtainMessage(5),
                3000L);
    }

    /**
     * Drops queued requests, results and the timeout. Codes 8, 9 and 10 are left for
     * cancelStaleMessages, and codes 1, 2 and 6 are not removed here.
     */
    void cancelPending() {
        removeMessages(3);
        removeMessages(4);
        removeMessages(7);
        removeMessages(5);
    }

    /**
     * Uses the same restart rule as sendDelayedSearch, for code 9, which makes the owner cancel
     * its search.
     */
    void scheduleDelayedReload() {
        removeMessages(9);
        sendMessageDelayed(obtainMessage(9),
                3000L);
    }

    void cancelDelayedReload() {
        removeMessages(9);
    }

    /**
     * Drops the pending search timeout (5).
     */
    void cancelDelayedSearch() {
        removeMessages(5);
    }

    void cancelStaleMessages() {
        removeMessages(8);
        removeMessages(9);
        removeMessages(10);
    }

    /**
     * Picks the ad to show. An item whose ad source is not "linkactive", including a null source,
     * wins at once. A "linkactive" item wins if IntentUtils finds an existing intent for its deep
     * link. Otherwise the loop goes on, so any later winner replaces a remembered action-8
     * fallback. E.g. a linkactive item with no resolvable link but action 8 and a param, followed
     * by an item with another source, returns the second item. A null owner or a null or empty
     * list gives null.
     */
    NetAdInfoItem pickAdItem(List<NetAdInfoItem> list) {
        SearchSugProcessor owner = ownerRef.get();
        if (owner == null || list == null || list.isEmpty()) return null;

        NetAdInfoItem webSearchEntry = null;
        for (NetAdInfoItem item : list) {
            if (!TextUtils.equals(item.getAdSource(), "linkactive")) {
                webSearchEntry = item;
                break;
            }

            Intent uriIntent = IntentUtils.getUriIntent(item.getDeepLink(), item.getPkgName());
            if (uriIntent != null && IntentUtils.isExistIntent(owner.context, uriIntent)) {
                webSearchEntry = item;
                break;
            }

            // keep the first item that has a usable action 8 as fallback
            if (webSearchEntry == null && 8 == item.getAction() && !TextUtils.isEmpty(item.getActionParam())) {
                webSearchEntry = item;
            }
        }

        return webSearchEntry;
    }

    @Override
    public void handleMessage(Message msg) {
        SearchSugProcessor owner = ownerRef.get();
        if (owner == null) return;

        switch (msg.what) {
            case 1:
                owner.applySearchConfig(
                        (SearchSugConfigProtos.QuerySugConfigResponse) msg.obj);
                break;

            case 4:
                // Payloads of another type are ignored. The suggestion array is copied into a list
                // only when non-empty; a missing or empty list flushes the pending suggestion and
                // leaves the owner's fields as they were.
                if (msg.obj instanceof SearchSugProtos.QuerySugResponse) {
                    SearchSugProtos.QuerySugResponse response =
                            (SearchSugProtos.QuerySugResponse) msg.obj;
                    List<SearchSugProtos.Item> items = null;
                    if (response.suglist != null &&
                            response.suglist.item != null &&
                            response.suglist.item.length > 0) {
                        items = new ArrayList<SearchSugProtos.Item>();
                        for (SearchSugProtos.Item item : response.suglist.item) {
                            items.add(item);
                        }
                    }

                    if (items != null && items.size() > 0) {
                        // Owner fields are set before code 2 is sent, so the result handler reads
                        // the new response and items.
                        owner.sugResponse = response;
                        owner.candidateItems = items;
                        owner.setCandidateWord(response.partnerid);
                        if (owner.resultHandler != null) {
                            owner.resultHandler.sendEmptyMessage(2);
                        }
                    } else {
                        owner.flushPendingSug();
                    }
                }
                break;

            case 7:
                // Expects an ArrayList, as sendAdList sends. A null pick still notifies with code
                // 3, leaving netAdInfoItem null.
                owner.netAdInfoItem = pickAdItem((ArrayList) msg.obj);
                if (owner.resultHandler != null) {
                    owner.resultHandler.sendEmptyMessage(3);
                }
                break;

            case 3:
                owner.handleSearchRequest(
                        (SearchInputState) msg.obj);
                break;

            case 5:
                // Timeout: the owner flushes what it has before cancelling outstanding requests.
                owner.flushPendingResult();
                owner.cancelRequests();
                break;

            case 9:
                owner.cancelSearch();
                break;

            case 6:
                owner.initPlanData2();
                break;

            case 8:
                // Codes 8 and 10 check the payload type first and do nothing for any other type.
                if (msg.obj instanceof SearchResultHolder) {
                    SearchResultHolder holder = (SearchResultHolder) msg.obj;
                    owner.postSmartSugRequest(
                            holder.text, holder.keyword,
                            holder.url, holder.type, holder.title);
                }
                break;

            case 2:
                // The update time travels in the message's data bundle under
                // config_data_update_time.
                owner.updatePlans(
                        (List) msg.obj,
                        msg.getData().getString("config_data_update_time"));
                break;

            case 10:
                if (msg.obj instanceof byte[]) {
                    owner.handleRequestResult(
                            msg.arg1, (byte[]) msg.obj);
                }
                break;
        }
    }
}
