package com.iflytek.inputmethod.api.search.interfaces;

import android.view.ViewGroup;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * The base search-suggestion contract: the services it is wired to, plan show/close bookkeeping,
 * the search window and release of the remote link.
 */
public interface ISearchSugBase {

    void setIImeShow(IImeShow imeShow);

    void setAssistService(AssistProcessService assistService);

    void setSearchCandidateCallback(ISearchSugCandidateCallback callback);

    void savePlanLastShowTimeAndTimes(String planId);

    void savePlanCloseTimes(String planId);

    void dismissSearchWindow(String planType);

    void notifyInputViewChanged(ViewGroup inputView);

    void release();
}
