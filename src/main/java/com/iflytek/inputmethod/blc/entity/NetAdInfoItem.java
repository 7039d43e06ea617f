/*
 * Plain holder for one ad of the ad server's answer, filled field by field through setters and
 * read back through getters. There is no constructor logic, parsing or validation, so every field
 * that is not set stays null, 0 or false. The URL list fields keep the raw semicolon-joined
 * string; splitting it is left to whoever reads the value. Only mAction and mPlatformId are ints
 * and mIsfullscreen is a boolean; everything else, including the ad type and material type, is
 * kept as the server's string.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * One ad of the ad server's answer: what a click does (action and its parameter: a landing or
 * download URL), what is shown (title, icon, material), the app it is about (package name, deep
 * link) and the tracking URLs reported on show, click, download, install and wake-up. A URL list
 * field holds the URLs as the server sent them, separated by semicolons.
 */
public class NetAdInfoItem {

    /**
     * Numeric code of what a click does; it is 0 until set, so a reader cannot tell an unset
     * action from a code of 0.
     */
    private int mAction;
    /**
     * Read together with mAction: the same string may be a page address or a download address,
     * depending on that code.
     */
    private String mActionParam;
    /**
     * Placement and origin of the ad, all kept as the server's strings without checking.
     */
    private String mAdPosition;
    private String mAdSlot;
    private String mAdSource;
    private String mAdType;
    private String mClickNoticeUrl;
    private String mDeepLink;
    /**
     * One of the semicolon-separated URL list fields: the value "a;b" names two URLs, a and b.
     */
    private String mDownStartsUrls;
    private String mDownSuccUrls;
    /**
     * A single download address, separate from the semicolon-joined download tracking lists above
     * it.
     */
    private String mDownUrl;
    private String mIcon;
    private String mIgnoreNoticeUrl;
    private String mIgnoreUrl;
    private String mInfoDesc;
    private String mInstallStartUrls;
    private String mInstallSuccUrls;
    /**
     * The material to show comes in up to three forms (HTML, a URL or contents), with mMatType a
     * string naming the form; nothing here checks that the named form is filled.
     */
    private String mMatHtml;
    private String mMatType;
    private String mMatUrl;
    private String mMatcontents;
    private String mNoticeUrl;
    private String mPkgName;
    /**
     * 0 until set, like mAction.
     */
    private int mPlatformId;
    private String mSessionId;
    /**
     * A string, not a parsed duration or time, so any arithmetic on it must parse it first.
     */
    private String mShowTime;
    private String mTitle;
    private String mType;
    private String mVoiceAppId;
    private String mVoiceLibId;
    /**
     * Wake-up tracking is split into a failure list and a success list, each semicolon-joined.
     */
    private String mWakeFailUrls;
    private String mWakeSuccUrls;
    /**
     * False until set, so the ad reads as not full screen unless a setter said otherwise.
     */
    private boolean mIsfullscreen;

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void setActionParam(String actionParam) {
        mActionParam = actionParam;
    }

    public String getAdPosition() {
        return mAdPosition;
    }

    public void setAdPosition(String adPosition) {
        mAdPosition = adPosition;
    }

    public String getAdSlot() {
        return mAdSlot;
    }

    public void setAdSlot(String adSlot) {
        mAdSlot = adSlot;
    }

    public String getAdSource() {
        return mAdSource;
    }

    public void setAdSource(String adSource) {
        mAdSource = adSource;
    }

    public String getAdType() {
        return mAdType;
    }

    public void setAdType(String adType) {
        mAdType = adType;
    }

    public String getClickNoticeUrl() {
        return mClickNoticeUrl;
    }

    public void setClickNoticeUrl(String clickNoticeUrl) {
        mClickNoticeUrl = clickNoticeUrl;
    }

    public String getDeepLink() {
        return mDeepLink;
    }

    public void setDeepLink(String deepLink) {
        mDeepLink = deepLink;
    }

    public String getDownStartsUrls() {
        return mDownStartsUrls;
    }

    public void setDownStartsUrls(String downStartsUrls) {
        mDownStartsUrls = downStartsUrls;
    }

    public String getDownSuccUrls() {
        return mDownSuccUrls;
    }

    public void setDownSuccUrls(String downSuccUrls) {
        mDownSuccUrls = downSuccUrls;
    }

    public String getDownUrl() {
        return mDownUrl;
    }

    public void setDownUrl(String downUrl) {
        mDownUrl = downUrl;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getIgnoreNoticeUrl() {
        return mIgnoreNoticeUrl;
    }

    public void setIgnoreNoticeUrl(String ignoreNoticeUrl) {
        mIgnoreNoticeUrl = ignoreNoticeUrl;
    }

    public String getIgnoreUrl() {
        return mIgnoreUrl;
    }

    public void setIgnoreUrl(String ignoreUrl) {
        mIgnoreUrl = ignoreUrl;
    }

    public String getInfoDesc() {
        return mInfoDesc;
    }

    public void setInfoDesc(String infoDesc) {
        mInfoDesc = infoDesc;
    }

    public String getInstallStartUrls() {
        return mInstallStartUrls;
    }

    public void setInstallStartUrls(String installStartUrls) {
        mInstallStartUrls = installStartUrls;
    }

    public String getInstallSuccUrls() {
        return mInstallSuccUrls;
    }

    public void setInstallSuccUrls(String installSuccUrls) {
        mInstallSuccUrls = installSuccUrls;
    }

    public String getMatHtml() {
        return mMatHtml;
    }

    public void setMatHtml(String matHtml) {
        mMatHtml = matHtml;
    }

    public String getMatType() {
        return mMatType;
    }

    public void setMatType(String matType) {
        mMatType = matType;
    }

    public String getMatUrl() {
        return mMatUrl;
    }

    public void setMatUrl(String matUrl) {
        mMatUrl = matUrl;
    }

    public String getMatcontents() {
        return mMatcontents;
    }

    public void setMatcontents(String matcontents) {
        mMatcontents = matcontents;
    }

    public String getNoticeUrl() {
        return mNoticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        mNoticeUrl = noticeUrl;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    public int getPlatformId() {
        return mPlatformId;
    }

    public void setPlatformId(int platformId) {
        mPlatformId = platformId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getShowTime() {
        return mShowTime;
    }

    public void setShowTime(String showTime) {
        mShowTime = showTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getVoiceAppId() {
        return mVoiceAppId;
    }

    public void setVoiceAppId(String voiceAppId) {
        mVoiceAppId = voiceAppId;
    }

    public String getVoiceLibId() {
        return mVoiceLibId;
    }

    public void setVoiceLibId(String voiceLibId) {
        mVoiceLibId = voiceLibId;
    }

    public String getWakeFailUrls() {
        return mWakeFailUrls;
    }

    public void setWakeFailUrls(String wakeFailUrls) {
        mWakeFailUrls = wakeFailUrls;
    }

    public String getWakeSuccUrls() {
        return mWakeSuccUrls;
    }

    public void setWakeSuccUrls(String wakeSuccUrls) {
        mWakeSuccUrls = wakeSuccUrls;
    }

    public boolean isfullscreen() {
        return mIsfullscreen;
    }

    public void setIsfullscreen(boolean isfullscreen) {
        mIsfullscreen = isfullscreen;
    }
}
