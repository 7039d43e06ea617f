/*
 * Describes one pending network request: its type, keyword, request id, optional parent id and the
 * callbacks waiting for it. Empty keywords are stored as "0" and non-positive parent ids as 0. The
 * match methods normalise their arguments the same way, so lookups compare like with like.
 * isRootRequest and isChildRequest rely on that "0" keyword.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;

import java.util.ArrayList;
import java.util.List;

final class RequestEntry<T> {

    private int requestType;

    private String keyword;

    private long requestId;

    private long parentId;

    private List<LoadCallback<T>> callbacks;

    RequestEntry(int type, String keyword, long requestId) {
        this.requestType = type;
        this.keyword = TextUtils.isEmpty(keyword) ? "0" : keyword;
        this.requestId = requestId;
        callbacks = new ArrayList<>();
    }

    RequestEntry(int type, String keyword, long parentId, long requestId) {
        this(type, keyword, requestId);
        this.parentId = parentId <= 0L ? 0L : parentId;
    }

    int getRequestType() {
        return requestType;
    }

    long getRequestId() {
        return requestId;
    }

    /**
     * Skips null callbacks and callbacks already present by equals, so a callback is never
     * notified twice for the same entry.
     */
    void addCallback(LoadCallback<T> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Returns the live list, not a copy; it is iterated when the entry's callbacks are notified.
     */
    List<LoadCallback<T>> getCallbacks() {
        return callbacks;
    }

    boolean matches(int requestType, String key) {
        if (TextUtils.isEmpty(key)) {
            key = "0";
        }
        return requestType == this.requestType && TextUtils.equals(this.keyword, key);
    }

    boolean matchesWithId(int requestType, String key, long parentId) {
        if (TextUtils.isEmpty(key)) {
            key = "0";
        }
        if (parentId <= 0L) {
            parentId = 0L;
        }
        return requestType == this.requestType && TextUtils.equals(this.keyword, key)
                && this.parentId == parentId;
    }

    boolean isRootRequest() {
        return TextUtils.equals(keyword, "0") && parentId == 0L;
    }

    boolean isChildRequest() {
        return TextUtils.equals(keyword, "0") && parentId > 0L;
    }

}
