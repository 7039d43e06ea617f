/*
 * Loads tag pages one after another and keeps every page received in tags, so the next request can
 * continue from the last page's moreId and source. loadTags starts or joins a request.
 * onTagsResponse takes the matching entry from the loader, strips tags that repeat within the page
 * or appear in earlier pages, stores the page and answers the callbacks.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

class DoutuTagHelper {
    private LinkedList<TagInfo> tags = new LinkedList<>();
    private NetExpressionLoader requestManager;

    DoutuTagHelper(NetExpressionLoader requestManager) {
        this.requestManager = requestManager;
    }

    void loadTags(TagItem last, LoadCallback<TagInfo> callback) {
        String lastMoreId = null;
        String lastSource = null;
        // Without a last item, or before any page has arrived, moreId and source stay null and the
        // first page is requested.
        if (last != null && !this.tags.isEmpty()) {
            TagInfo info = this.tags.getLast();
            lastMoreId = info.getMoreId();
            lastSource = info.getSource();
        }
        // Requests are keyed by moreId under type 1. A callback that joins a running entry starts
        // nothing new.
        if (this.requestManager.attachCallbackToRequest(callback, 1, lastMoreId)) {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuTagHelper", "moreId: " + lastMoreId + ", source: " + lastSource + " request already exist.");
                return;
            }
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("DoutuTagHelper", "moreId: " + lastMoreId + ", source: " + lastSource + " start request.");
        }
        long requestId = this.requestManager.pbManager.getTags(this.requestManager.operationUrl, 16, lastMoreId, lastSource);
        this.requestManager.startRequest(requestId, 1, lastMoreId, callback);
    }

    void onTagsResponse(long requestId, Object response) {
        RequestEntry<TagInfo> entry = this.requestManager.removeRequest(requestId);
        if (entry != null) {
            List<LoadCallback<TagInfo>> callbacks = entry.getCallbacks();
            if (callbacks != null && !callbacks.isEmpty()) {
                TagInfo info = (TagInfo) response;
                // A null page fails every waiting callback and is not stored.
                if (info == null) {
                    NetExpressionLoader.notifyLoadFail(callbacks);
                    return;
                }
                // Duplicates are removed before the page is added to tags, so a page is never
                // checked against itself as an earlier page.
                removeDuplicateTags(info);
                this.tags.add(info);
                NetExpressionLoader.notifySuccess(info, callbacks, info.hasMore());
            }
        }
    }

    // Removes tags repeated within this page or already present in earlier pages
    private void removeDuplicateTags(TagInfo info) {
        if (info != null) {
            List<TagItem> tagItems = info.getTagItems();
            if (tagItems != null && !tagItems.isEmpty()) {
                Set<String> filterSet = new HashSet<>();
                Iterator<TagItem> it = tagItems.iterator();
                while (it.hasNext()) {
                    TagItem item = it.next();
                    String tagName = item.getTagName();
                    // Example: with "cat" in an earlier page, the page [dog, cat, dog] becomes
                    // [dog]. The first dog is kept. cat enters filterSet, is then found in tags
                    // and removed. The second dog is already in filterSet and is removed.
                    if (filterSet.contains(tagName)) {
                        it.remove();
                    } else {
                        filterSet.add(tagName);
                        for (TagInfo cInfo : this.tags) {
                            TagItem remove = findTagItem(tagName, cInfo);
                            if (remove != null) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                info.setTagItems(tagItems);
            }
        }
    }

    private TagItem findTagItem(String tagName, TagInfo info) {
        if (info == null) {
            return null;
        }
        List<TagItem> tagItems = info.getTagItems();
        if (tagItems != null && !tagItems.isEmpty()) {
            for (TagItem tagItem : tagItems) {
                // Names are compared with TextUtils.equals, so two null tag names count as a
                // match.
                if (TextUtils.equals(tagName, tagItem.getTagName())) {
                    return tagItem;
                }
            }
        }
        return null;
    }
}
