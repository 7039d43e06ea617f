/*
 * Collects string identifiers for named addresses, each value a short lowercase word, plus the two
 * scheme prefixes "http" and "https". The class holds no behaviour, so other code refers to these
 * constants and each identifier's spelling lives in one place. Every value here is distinct, so an
 * equality check can never confuse two of these constants.
 */
package com.iflytek.inputmethod.depend.assist.url;

/**
 * Holds only public static final String fields, so each value is a compile-time constant that the
 * compiler copies into any class that reads it. A changed value takes effect in those classes only
 * after they are rebuilt.
 */
public class UrlAddressesConstants {

    public static final String URL_BASE = "base";
    public static final String URL_TOKEN = "token";
    public static final String URL_REDIRECT = "redirect";
    public static final String URL_LOGIN = "login";
    public static final String URL_THIRD_LOGIN = "thirdlogin";
    public static final String URL_REGIST = "register";
    public static final String URL_DEFMSP = "defmspaddr";
    public static final String URL_GRAYMSP = "graymspaddr";

    public static final String URL_PYCLD = "pinyincloud";
    public static final String URL_AD = "adaddr";
    public static final String URL_DEF_BANNER = "defbannerurl";
    public static final String URL_GESTURE_USEHELP = "gestureusehelp";
    /**
     * The value "ringdiy" is a prefix of URL_RINGDIYSEARCH's value "ringdiysearch". Matching these
     * identifiers with startsWith instead of equals would therefore treat "ringdiysearch" as this
     * key.
     */
    public static final String URL_RINGDIY = "ringdiy";
    public static final String URL_RINGDIYSEARCH = "ringdiysearch";
    public static final String URL_SPGESTURE = "spgestureaddr";
    public static final String URL_WEBSITE = "websiteaddr";
    public static final String URL_WEBSITE_MICRO = "microwebsiteaddr";
    public static final String URL_USEHELP = "usehelp";
    public static final String URL_ABOUTREC = "aboutrecaddr";
    public static final String URL_UPLOG = "uplog";
    /**
     * The value, not the constant name, is what gets compared. This one is "upmd", which shares no
     * text with URL_UPLOG's value "uplog".
     */
    public static final String URL_UPLOG2 = "upmd";
    public static final String URL_HCI = "hci";
    public static final String URL_SPEECHDATA = "speechdig";
    public static final String URL_PRIVACY = "privacy";
    public static final String URL_FEEDBACK = "feedbackaddr";
    public static final String URL_FEEDBACK_INDEX = "feedbackindexaddr";
    public static final String URL_OPERBLC = "operationblc";
    public static final String URL_BBS = "bbsaddr";
    public static final String URL_WEIBO = "weiboaddr";
    public static final String URL_APPMARKET = "appmarket";
    public static final String URL_WEIXIN = "weixinaddr";
    public static final String URL_WEIXINPUBLIC = "weixinpublicaddr";
    public static final String URL_PRETEST = "pretestaddr";
    public static final String URL_PRETESTFORUM = "pretestforumaddr";
    public static final String URL_INVITEFORM = "inviteformaddr";
    public static final String URL_SRARCH_SHENMA = "shenmasearch";
    public static final String URL_USERIMPROVEMENT = "userimprovement";
    public static final String URL_NOTICE = "notice";
    public static final String URL_CDN_CHECK = "cdncheck";
    public static final String URL_PERSIONAL_SPEECH = "persionalizespeechaddr";
    public static final String URL_SPEECHTUTOR = "speechtutorialaddr"; // 语音教程
    public static final String URL_PURCHASE = "purchaseurl"; // 语音购买
    public static final String URL_UNINSTALL_FEEDBACK = "uninstallfeedbackaddr";
    public static final String URL_MUSIC_SKIN_SETTING = "musicsettingaddr"; // 设置里的背景音乐
    public static final String URL_SMART_SEARCH_SUG = "smartsearchsug"; // 智能输入悬浮
    public static final String URL_FLOW_BUY = "flowbuyaddr"; // 流量购买地址
    public static final String URL_SOGOU_INFO_FLOW = "sogouinfoflow";

    public static final String URL_GET_FLOW_DATA = "getflowdataaddr"; // 获取流量数据
    public static final String URL_SPEECH_INDEPENDENT= "speechindependentaddr"; // 语音独立包提示页
    public static final String URL_UPDATE_MOBILE_NUMBER_URL="updatemobilenumber";
    public static final String URL_PHONE_MGR_APK="phonemgrapkurl";

    /**
     * These two values share one stem and differ only in the trailing first or second. They should
     * be used through the constants rather than retyped, since any other spelling will not compare
     * equal.
     */
    public static final String URL_BIUBIU_EVENT_FIRST = "biubiuenevtfirst"; // biubiu活动入口链接
    public static final String URL_BIUBIU_EVENT_SECOND = "biubiuenevtsecond"; // biubiu活动入口二级页面链接
    public static final String URL_UPLOAD_AMR = "uploadamr"; // 语音上传amr的byte[]
    public static final String URL_SPEECH_TRANSLATION = "translationshareaddr";
    /**
     * Unlike most fields, this name has no URL_ prefix, yet its value takes the same lowercase
     * form as the others.
     */
    public static final String WEIXIN_PURCHASE_EXTRA_URL = "weixinpurchaseextraurl";

   public static final String URL_PURCHASE_QUERY = "purchasequeryurl";

    public static final String URL_SPEECH_PERMISSION_TIP = "speechpermissiontipaddr";
    public static final String URL_SPEECH_VIP_TEST = "speechviptestaddr";
    public static final String URL_VIP_SPEECH_SURVEY_1 = "vipspeechsurvey1";
    public static final String URL_VIP_SPEECH_SURVEY_2 = "vipspeechsurvey2";
    public static final String URL_VIP_SPEECH_SURVEY_3 = "vipspeechsurvey3";
    /**
     * Like WEIXIN_PURCHASE_EXTRA_URL, this name has no URL_ prefix; its value still follows the
     * common lowercase-with-addr form.
     */
    public static final String CUSTOM_SYMBOL_ADDR = "customsymboladdr";
    public static final String URL_YUNYIN_NEWFEATURE = "yunyinnewfeatureaaddr";
    
    
    
    /**
     * HTTPS_PREFIX begins with HTTP_PREFIX, so a startsWith test against "http" alone is true for
     * strings with either scheme. Test HTTPS_PREFIX first when the two must be told apart.
     */
    public static final String HTTP_PREFIX = "http";
    public static final String HTTPS_PREFIX = "https";
}
