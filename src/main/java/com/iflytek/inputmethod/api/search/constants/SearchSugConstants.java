/*
 * Constant codes for search suggestion code: string action codes, show-type codes and
 * business-type tags, plus int source and log-type codes. Values repeat across groups, so a code
 * has meaning only inside its own group.
 */
package com.iflytek.inputmethod.api.search.constants;

public class SearchSugConstants
{

    /**
     * These codes are strings, so compare them with equals rather than ==; the "0" of
     * ACTION_PARAM_OUTSIDE_BROWSER repeats the value of SEARCH_SHOW_TYPE_CANDIDATA.
     */
    public static final String ACTION_OPEN_APP = "107";
    public static final String ACTION_OPEN_BROWSER = "100";
    public static final String ACTION_OPEN_MIDDLE_WARE = "102";
    public static final String ACTION_PARAM_OUTSIDE_BROWSER = "0";
    public static final String ACTION_SHOW_CARD = "112";
    public static final String ACTION_SWITCH_SHOW_FIXED_VIEW = "action_switch_show_fixed_view";
    public static final String BIZ_COMMON_APP = "commonapp";
    public static final String EXTRA_SWITCH = "extra_switch";
    public static final String KEY_PKGNAME = "key_pkgname";
    public static final String SEARCHDATA_YU_YIN_CAI_DAN_BIZTYPE = "4";
    /**
     * Int codes that fit the int from parameter of ISearchSugControl.startSearchSugRequest; 2 here
     * is also the value of SEARCH_SMART_CARD_LOG_DISMISS.
     */
    public static final int SEARCH_FROM_SCRCEEN = 2;
    public static final int SEARCH_FROM_SCRCEEN_SPEECH = 3;
    public static final int SEARCH_FROM_SPEECH_DOUTU = 4;
    public static final String SEARCH_SHOW_TYPE_ASSOCIATE = "11";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA = "0";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_CARD = "18";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_IMAGE_VIEW = "3";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_NEW = "8";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_TEXT_LINK = "19";
    public static final int SEARCH_SMART_CARD_LOG_DISMISS = 2;
    public static final int SEARCH_SMART_CARD_LOG_SHOW = 1;

    public SearchSugConstants()
    {
    }
}
