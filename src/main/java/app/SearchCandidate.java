package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

/**
 * What one matched plan shows: the plan, the server's suggestion answer for the typed keyword,
 * the app and editor it was typed in, and the ad that replaces the suggestion when the plan's
 * item is an ad slot.
 */
public class SearchCandidate {

    /** biztype of an item whose actionparam names an ad slot to fetch */
    static final String BIZTYPE_AD = "ad";

    private String packageName;
    private SearchPlan plan;
    private SearchSugProtos.QuerySugResponse response;
    private EditorInfo editorInfo;
    private NetAdInfoItem adInfo;
    private String keyword;
    private String sourceType;
    private int position;
    private String showLogExtra;

    public SearchCandidate(String packageName, SearchPlan plan, SearchSugProtos.QuerySugResponse response,
            EditorInfo editorInfo) {
        this.packageName = packageName;
        this.plan = plan;
        setResponse(response);
        this.editorInfo = editorInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPkgName() {
        return packageName;
    }

    public void setPlan(SearchPlan plan) {
        this.plan = plan;
    }

    public SearchPlan getPlan() {
        return plan;
    }

    /** A new answer drops the ad fetched for the previous one. */
    public void setResponse(SearchSugProtos.QuerySugResponse response) {
        this.response = response;
        this.adInfo = null;
    }

    public SearchSugProtos.QuerySugResponse getResponse() {
        return response;
    }

    public void setEditorInfo(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    /**
     * @return the suggestion at the current position of the answer, or null when it has none
     */
    public SearchSugProtos.Item getItem() {
        if (response == null || response.suglist == null || response.suglist.item == null
                || position < 0 || position >= response.suglist.item.length) {
            return null;
        }
        return response.suglist.item[position];
    }

    public SearchSugProtos.Item getSugItem() {
        return getItem();
    }

    public String getShowWord() {
        SearchSugProtos.Item item = getItem();
        return item == null ? null : item.sugword;
    }

    /** The item is an ad slot and its ad has not been fetched yet. */
    public boolean needsAd() {
        SearchSugProtos.Item item = getItem();
        return item != null && BIZTYPE_AD.equals(item.biztype) && adInfo == null;
    }

    public void setAdInfo(NetAdInfoItem adInfo) {
        this.adInfo = adInfo;
    }

    public NetAdInfoItem getAdInfo() {
        return adInfo;
    }

    public NetAdInfoItem getNetAdItem() {
        return adInfo;
    }

    public boolean isNetAd() {
        return adInfo != null;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getQueryKey() {
        return keyword;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setShowLogExtra(String showLogExtra) {
        this.showLogExtra = showLogExtra;
    }

    public String getShowLogExtra() {
        return showLogExtra;
    }
}
