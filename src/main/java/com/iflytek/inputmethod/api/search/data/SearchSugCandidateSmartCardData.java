package com.iflytek.inputmethod.api.search.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A smart-card plan: suggestion words on the candidate bar (show type "18" opens the plan's cards,
 * "19" acts on the word itself).
 */
public class SearchSugCandidateSmartCardData extends SearchSugCandidateData {

    private final String susMode;
    private final Map<Long, SearchSugProtos.QuerySugCard> cards;

    public SearchSugCandidateSmartCardData(String susMode, String keyWord, String planId, String partenerId,
            List<SearchSugProtos.Item> sugItems, EditorInfo editorInfo, String pkgName,
            Map<Long, SearchSugProtos.QuerySugCard> cards) {
        super(keyWord, planId, partenerId, sugItems, editorInfo, pkgName);
        this.susMode = susMode;
        this.cards = cards;
    }

    public String getSusMode() {
        return susMode;
    }

    /**
     * @return the items that can be acted on here: an item that opens an app ("107", "commonapp")
     *         counts only when that app can take its link
     */
    public List<SearchSugProtos.Item> getUsefulSug(Context context) {
        List<SearchSugProtos.Item> useful = new ArrayList<>();
        List<SearchSugProtos.Item> items = getSugItems();
        if (items == null) {
            return useful;
        }
        for (SearchSugProtos.Item item : items) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals("107", item.action) && TextUtils.equals("commonapp", item.biztype)
                    && !TextUtils.isEmpty(item.pkgname)) {
                Intent intent = IntentUtils.getUriIntent(item.actionparam, item.pkgname);
                if (!IntentUtils.isExistIntent(context, intent)) {
                    continue;
                }
            }
            useful.add(item);
        }
        return useful;
    }

    /**
     * @param keyWord the word of a tapped card cell: the keyword this data matched or one of its
     *        suggestion words
     * @return the plan's cards in id order for such a word, else null
     */
    public List<SearchSugProtos.QuerySugCard> getSugCards(String keyWord) {
        if (TextUtils.equals(keyWord, getKeyWord())) {
            return sortedCards();
        }
        List<SearchSugProtos.Item> items = getSugItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i) != null && TextUtils.equals(keyWord, items.get(i).sugword)) {
                return sortedCards();
            }
        }
        return null;
    }

    /**
     * @return the plan's cards in id order when the editor belongs to the app this data matched in,
     *         else null
     */
    public List<SearchSugProtos.QuerySugCard> getSugCards(EditorInfo editorInfo) {
        String editorPkg = editorInfo == null ? null : editorInfo.packageName;
        if (!TextUtils.isEmpty(getPkgName()) && !TextUtils.equals(editorPkg, getPkgName())) {
            return null;
        }
        return sortedCards();
    }

    private List<SearchSugProtos.QuerySugCard> sortedCards() {
        if (cards == null || cards.isEmpty()) {
            return null;
        }
        return new ArrayList<>(new TreeMap<>(cards).values());
    }
}
