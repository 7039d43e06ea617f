package com.iflytek.inputmethod.api.search.data;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import java.util.List;

/**
 * What a matched search plan offers on the candidate bar: the keyword that matched, the plan and
 * partner it came from, its suggestion items and the editor it was matched in.
 */
public class SearchSugCandidateData {

    private final String keyWord;
    private final String planId;
    private final String partenerId;
    private final List<SearchSugProtos.Item> sugItems;
    private final EditorInfo editorInfo;
    private final String pkgName;

    public SearchSugCandidateData(String keyWord, String planId, String partenerId,
            List<SearchSugProtos.Item> sugItems, EditorInfo editorInfo, String pkgName) {
        this.keyWord = keyWord;
        this.planId = planId;
        this.partenerId = partenerId;
        this.sugItems = sugItems;
        this.editorInfo = editorInfo;
        this.pkgName = pkgName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPartenerId() {
        return partenerId;
    }

    public List<SearchSugProtos.Item> getSugItems() {
        return sugItems;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    public String getPkgName() {
        return pkgName;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{keyWord=" + keyWord + ", planId=" + planId + ", pkgName=" + pkgName
                + ", items=" + (sugItems == null ? 0 : sugItems.size()) + "}";
    }
}
