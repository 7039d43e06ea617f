/*
 * Read side of search suggestions: the current keyword, plan, partner, business type, editor and
 * app package, per-key candidate data, indexed candidate items, and hooks for show logging and
 * show-time bookkeeping.
 */
package com.iflytek.inputmethod.api.search.interfaces;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.data.SearchSugCandidateData;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

public interface ISearchSugResult
{

    public abstract void clearSearchSugCandidateData(String key);

    public abstract void collectSearchSugCandidateShowLog(String keyword, String planId, String partnerId, String bizType, EditorInfo editorinfo);

    public abstract String getCurAppPkg();

    public abstract String getCurBizType();

    public abstract EditorInfo getCurEditorInfo();

    public abstract String getCurKeyword();

    public abstract String getCurPartnerId();

    public abstract String getCurPlanId();

    /**
     * Read together with getSearchCandidateCount, which gives how many items there are to walk by
     * index.
     */
    public abstract SearchSugProtos.Item getSearchCandidate(int index);

    public abstract int getSearchCandidateCount();

    public abstract SearchSugCandidateData getSearchSugCandidateData(String key);

    public abstract void setSearchSugShowTimeAndTimes();
}
