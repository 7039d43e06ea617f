/*
 * Commands for driving search suggestions: start a request for a keyword from a numbered source,
 * cancel it or dismiss the suggestion, route user actions on items or suggested words, resolve an
 * item, and record logs.
 */
package com.iflytek.inputmethod.api.search.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public interface ISearchSugControl
{

    public abstract void cancel();

    public abstract void collectSearchSugCandidateLog(int logType, String info);

    public abstract void dismissSearchSug();

    public abstract void processSearchSugEvent(String action, SearchSugProtos.Item item);

    public abstract void processSearchSugKeyEvent(String action, String keyword, ISearchSmartSugWord isearchsmartsugword);

    public abstract boolean resolveSearchSug(Context context, IImeShow iimeshow, AssistProcessService assistprocessservice, SearchSugProtos.Item item, Bundle bundle);

    public abstract void setSearchSugSpeechDoutuCallback(ISearchSugSpeechDoutuCallback isearchsugspeechdoutucallback);

    /**
     * The from value is an int source code such as SearchSugConstants.SEARCH_FROM_SCRCEEN; the
     * next overload also takes the current app package name.
     */
    public abstract void startSearchSugRequest(int from, String keyword);

    public abstract void startSearchSugRequest(int from, String keyword, String pkgName);
}
