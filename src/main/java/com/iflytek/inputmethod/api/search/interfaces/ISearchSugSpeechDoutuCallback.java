package com.iflytek.inputmethod.api.search.interfaces;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import java.util.List;

/**
 * Told the suggestions found for a speech-doutu keyword; items is null when the plan has none
 * that doutu can show.
 */
public interface ISearchSugSpeechDoutuCallback {

    void notifySearchSugResult(String keyword, List<SearchSugProtos.Item> items);
}
