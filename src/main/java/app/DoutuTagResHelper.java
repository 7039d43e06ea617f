/*
 * Loads pages of resources for one tag and records statistics for them. loadTagResources starts or
 * joins a request for either the first page or, when loading more, the page after the last stored
 * tagResInfo. onTagResResponse stores the page, fills in missing client ids, keeps the first stat
 * URL for each tag id and posts a browse statistic. reportTagResClick later posts clicks to that
 * stored URL.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DoutuTagResHelper {
    private Map<String, String> statUrls;
    private TagItem tagItem;
    private TagResInfo tagResInfo;
    private NetExpressionLoader requestManager;

    DoutuTagResHelper(NetExpressionLoader requestManager) {
        this.requestManager = requestManager;
    }

    void loadTagResources(TagItem item, boolean loadMore, LoadCallback<TagResInfo> callback) {
        String moreId;
        String source;
        // The first page, or any request made before a page has arrived, takes its source from the
        // tag item. Otherwise moreId and source continue from the last stored page.
        if (!loadMore || this.tagResInfo == null) {
            moreId = null;
            source = item.getSource();
        } else {
            moreId = this.tagResInfo.getMoreId();
            source = this.tagResInfo.getSource();
        }
        String tagId = null;
        String tagName = null;
        // The tag id is sent when it is present; the tag name is sent only without one, so at most
        // one of the two is non-null.
        if (!TextUtils.isEmpty(item.getTagId())) {
            tagId = item.getTagId();
        } else {
            tagName = item.getTagName();
        }
        // Stored before the join check, so onTagResResponse reads the tag requested most recently.
        this.tagItem = item;
        if (this.requestManager.attachCallbackToRequest(callback, 2, moreId)) {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuTagResHelper", "tagId: " + tagId + ", tagName: " + tagName + ", moreId: " + moreId + ", source: " + source + " request already exist");
                return;
            }
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("DoutuTagResHelper", "tagId: " + tagId + ", tagName: " + tagName + ", moreId: " + moreId + ", source: " + source + " start request.");
        }
        long requestId = this.requestManager.pbManager.getTagRes(this.requestManager.operationUrl, 16, tagId, tagName, moreId, source);
        this.requestManager.startRequest(requestId, 2, moreId, callback);
    }

    void onTagResResponse(long requestId, Object response) {
        RequestEntry<TagResInfo> entry = this.requestManager.removeRequest(requestId);
        if (entry != null) {
            List<LoadCallback<TagResInfo>> callbacks = entry.getCallbacks();
            if (callbacks != null && !callbacks.isEmpty()) {
                TagResInfo resInfo = (TagResInfo) response;
                if (resInfo == null) {
                    NetExpressionLoader.notifyLoadFail(callbacks);
                    return;
                }
                List<TagResItem> items = resInfo.getTagResItems();
                if (items != null && !items.isEmpty()) {
                    for (TagResItem item : items) {
                        if (TextUtils.isEmpty(item.getClientId())) {
                            // Items without a client id take their resource id, so click reports,
                            // which need a client id, still have one to send.
                            item.setClientId(item.getResId());
                        }
                    }
                }
                resInfo.setTagResItems(items);
                this.tagResInfo = resInfo;
                if (this.statUrls == null) {
                    this.statUrls = new HashMap();
                }
                // Only tags that have an id record a stat URL and post a browse statistic; tags
                // looked up by name get neither.
                String scene = this.tagItem.getTagId();
                if (!TextUtils.isEmpty(scene)) {
                    // The first stat URL seen for a tag id is kept, and later pages don't replace
                    // it.
                    if (!this.statUrls.containsKey(scene)) {
                        this.statUrls.put(scene, resInfo.getStatUrl());
                    }
                    this.requestManager.postStatisticsUrl(resInfo.getStatUrl(), "browse", null, resInfo.getTagId(), "doutu_tag_sub_view");
                }
                NetExpressionLoader.notifySuccess(this.tagResInfo, callbacks, this.tagResInfo.hasMore());
            }
        }
    }

    void reportTagResClick(TagItem item, TagResItem resItem, String action5011Url) {
        // A click is posted only when the tag has an id, the item has a client id, and a non-empty
        // stat URL was stored for that tag.
        if (!TextUtils.isEmpty(item.getTagId()) && !TextUtils.isEmpty(resItem.getClientId())) {
            String actionUrl = this.statUrls.get(item.getTagId());
            if (!TextUtils.isEmpty(actionUrl)) {
                this.requestManager.postStatisticsUrl(actionUrl, action5011Url, item.getTagId(), resItem.getClientId(), "doutu_tag_sub_view");
            }
        }
    }
}
