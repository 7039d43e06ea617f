package app;

import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.util.List;

/**
 * The user's switches for search suggestions and the bookkeeping of suggestion windows shown.
 */
public final class SearchSugSwitch {

    static final String KEY_SEARCH_SUG_ENABLE = "setting_search_sug_enable";
    static final String KEY_SMART_CARD_ENABLE = "setting_search_smart_card_enable";
    static final String KEY_SPEECH_MENU_ENABLE = "setting_search_speech_menu_enable";

    private SearchSugSwitch() {
    }

    public static boolean isSearchSugDisabled() {
        return !Settings.getBoolean(KEY_SEARCH_SUG_ENABLE, true);
    }

    public static boolean isCandidateCardDisabled() {
        return !Settings.getBoolean(KEY_SMART_CARD_ENABLE, true);
    }

    public static boolean isSpeechMenuDisabled() {
        return !Settings.getBoolean(KEY_SPEECH_MENU_ENABLE, true);
    }

    /**
     * A plan acts through the assist process, so without it every plan is off; smart-card plans
     * ("18") follow the card switch, the others the search-suggestion switch.
     */
    public static boolean isPlanDisabled(AssistProcessService assistService, String showType) {
        if (assistService == null) {
            return true;
        }
        if ("18".equals(showType)) {
            return isCandidateCardDisabled();
        }
        return isSearchSugDisabled();
    }

    /**
     * @return the dialect the full-screen page is opened for: the speech language when it is a
     *         dialect (values above 1), else 0 for Mandarin and English
     */
    public static int getDialect(int speechLanguage) {
        return speechLanguage > 1 ? speechLanguage : 0;
    }

    public static void recordShow() {
        SearchSugUtils.recordShow();
    }

    public static void saveShowTimeAndTimes() {
        SearchSugUtils.recordShow();
    }

    /**
     * @return "('a','b')" with each id quoted as an SQL string literal
     */
    public static String buildInClause(List<String> ids) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            String id = ids.get(i);
            sb.append('\'').append(id == null ? "" : id.replace("'", "''")).append('\'');
        }
        return sb.append(')').toString();
    }
}
