package com.iflytek.inputmethod.api.search.data;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import java.util.List;

/**
 * Suggestions that follow the engine's candidates ("associate" plans, type 11). The plan's extra
 * value is the 1-based candidate position where they start.
 */
public class SearchSugCandidateAssociateData extends SearchSugCandidateData {

    private final int startShowPos;

    public SearchSugCandidateAssociateData(String keyWord, String planId, String partenerId, String associateExtra,
            List<SearchSugProtos.Item> sugItems, EditorInfo editorInfo, String pkgName) {
        super(keyWord, planId, partenerId, sugItems, editorInfo, pkgName);
        this.startShowPos = parseStartShowPos(associateExtra);
    }

    private static int parseStartShowPos(String associateExtra) {
        if (TextUtils.isEmpty(associateExtra)) {
            return 0;
        }
        try {
            return Integer.parseInt(associateExtra.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the 1-based position of the first suggestion among the candidates, 0 when the plan
     *         gives none
     */
    public int getStartShowPos() {
        return startShowPos;
    }
}
