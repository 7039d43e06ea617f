/*
 * Mutable holder for one server notice, filled through setters and read back by callers that
 * decide whether and how to show it. Most members are plain accessors, but a few derived checks
 * read the stored fields: picture presence (isImageNotifyType, reused by isCustomNotification),
 * series membership from showIndex, and a lasting notice from endTime. All fields are protected,
 * so a subclass can read or write them directly without going through the setters. Ints and longs
 * start at 0 and Strings at null, except showStartHour, which starts at -1.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * A notice as the server sends it: what to show, where (show id), when (time window, daily
 * range, delay, network), what a tap does (action id with its URLs, package or client id), and,
 * for bundle commands, the bundle and the range of its versions.
 */
public class NotifyItem {

    /**
     * Unset ids stay 0, so 0 cannot be told apart from a real id of 0.
     */
    protected int msgId;
    protected int typeId;
    protected int showId;
    /**
     * Read by isMultiShowNotice: any value above 0 marks a series member, and the default 0 does
     * not.
     */
    protected int showIndex;
    protected String title;
    protected String content;
    protected String prompt;
    /**
     * Read by isImageNotifyType; both null and "" count as no picture.
     */
    protected String picUrl;
    protected String downUrl;
    protected String openUrl;
    /**
     * Kept as a second set of fields with actionId1 and action1String, separate from openUrl,
     * actionId and actionString; no code here links one set to the other.
     */
    protected String openUrl1;
    protected int actionId;
    protected int actionId1;
    protected String actionString;
    protected String action1String;
    protected String adSlot;
    protected int badge;
    protected String clientCoord;
    protected String clientId;
    /**
     * Times are longs that stay 0 until set; isLongtimeShowNotice reads only endTime.
     */
    protected long startTime;
    /**
     * A value of 0 or below makes isLongtimeShowNotice true, so an unset endTime (0) counts as
     * lasting as well.
     */
    protected long endTime;
    protected long expireTime;
    protected String focus;
    protected int installWay;
    protected String keyAdAnimDownloadUrl;
    protected int keyCode;
    /**
     * Stored as given; nothing in this class checks or computes it.
     */
    protected String md5;
    protected int needUpdPluVer;
    protected String packageName;
    protected String pluginIconUrl;
    protected int pluginVersion;
    /**
     * No unit is fixed here; it is stored as given.
     */
    protected int showDelayTime;
    // negative until a show time range is parsed into the hours (NoticeManager2)
    protected int showStartHour = -1;
    /**
     * Unlike showStartHour, the minute and end fields default to 0, so only the start hour carries
     * the unset signal.
     */
    protected int showStartMin;
    protected int showEndHour;
    protected int showEndMin;
    protected int showNetType;
    /**
     * Raw text of the daily range, kept apart from the four parsed hour and minute fields; setting
     * one does not update the others.
     */
    protected String showTimeRange;
    protected int targetMsgId;
    protected String wakeUpPkgName;
    protected int minSdkLevel;
    protected String bundleName;
    /**
     * Both bounds default to 0 until set; this class neither orders nor checks them.
     */
    protected int bundleVersionStart;
    protected int bundleVersionEnd;

    public NotifyItem() {
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getOpenUrl1() {
        return openUrl1;
    }

    public void setOpenUrl1(String openUrl1) {
        this.openUrl1 = openUrl1;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId1() {
        return actionId1;
    }

    public void setActionId1(int actionId1) {
        this.actionId1 = actionId1;
    }

    public String getActionString() {
        return actionString;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    public String getAction1String() {
        return action1String;
    }

    public void setAction1String(String action1String) {
        this.action1String = action1String;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getClientCoord() {
        return clientCoord;
    }

    public void setClientCoord(String clientCoord) {
        this.clientCoord = clientCoord;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public int getInstallWay() {
        return installWay;
    }

    public void setInstallWay(int installWay) {
        this.installWay = installWay;
    }

    public String getKeyAdAnimDownloadUrl() {
        return keyAdAnimDownloadUrl;
    }

    public void setKeyAdAnimDownloadUrl(String keyAdAnimDownloadUrl) {
        this.keyAdAnimDownloadUrl = keyAdAnimDownloadUrl;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getNeedUpdPluVer() {
        return needUpdPluVer;
    }

    public void setNeedUpdPluVer(int needUpdPluVer) {
        this.needUpdPluVer = needUpdPluVer;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPluginIconUrl() {
        return pluginIconUrl;
    }

    public void setPluginIconUrl(String pluginIconUrl) {
        this.pluginIconUrl = pluginIconUrl;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(int pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public int getShowDelayTime() {
        return showDelayTime;
    }

    public void setShowDelayTime(int showDelayTime) {
        this.showDelayTime = showDelayTime;
    }

    public int getShowStartHour() {
        return showStartHour;
    }

    public void setShowStartHour(int showStartHour) {
        this.showStartHour = showStartHour;
    }

    public int getShowStartMin() {
        return showStartMin;
    }

    public void setShowStartMin(int showStartMin) {
        this.showStartMin = showStartMin;
    }

    public int getShowEndHour() {
        return showEndHour;
    }

    public void setShowEndHour(int showEndHour) {
        this.showEndHour = showEndHour;
    }

    public int getShowEndMin() {
        return showEndMin;
    }

    public void setShowEndMin(int showEndMin) {
        this.showEndMin = showEndMin;
    }

    public int getShowNetType() {
        return showNetType;
    }

    public void setShowNetType(int showNetType) {
        this.showNetType = showNetType;
    }

    public String getShowTimeRange() {
        return showTimeRange;
    }

    public void setShowTimeRange(String showTimeRange) {
        this.showTimeRange = showTimeRange;
    }

    public int getTargetMsgId() {
        return targetMsgId;
    }

    public void setTargetMsgId(int targetMsgId) {
        this.targetMsgId = targetMsgId;
    }

    public String getWakeUpPkgName() {
        return wakeUpPkgName;
    }

    public void setWakeUpPkgName(String wakeUpPkgName) {
        this.wakeUpPkgName = wakeUpPkgName;
    }

    public int getMinSdkLevel() {
        return minSdkLevel;
    }

    public void setMinSdkLevel(int minSdkLevel) {
        this.minSdkLevel = minSdkLevel;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public int getBundleVersionStart() {
        return bundleVersionStart;
    }

    public void setBundleVersionStart(int bundleVersionStart) {
        this.bundleVersionStart = bundleVersionStart;
    }

    public int getBundleVersionEnd() {
        return bundleVersionEnd;
    }

    public void setBundleVersionEnd(int bundleVersionEnd) {
        this.bundleVersionEnd = bundleVersionEnd;
    }

    /**
     * The long text of the notice (same as {@link #getContent()}).
     */
    public void setDetail(String detail) {
        // Writes the same field as setContent, so whichever of the two is called last decides what
        // getContent returns.
        this.content = detail;
    }

    /**
     * A notice with a picture.
     */
    public boolean isImageNotifyType() {
        // For example, picUrl "" gives false, like null does; a one-character string is enough for
        // true.
        return picUrl != null && picUrl.length() > 0;
    }

    /**
     * A notice with a picture is posted with the custom notification layout.
     */
    public boolean isCustomNotification() {
        // Delegates rather than reading picUrl itself, so a change to isImageNotifyType changes
        // this result as well.
        return isImageNotifyType();
    }

    /**
     * A notice of an ordered series at its show place: all of them are kept, not just the
     * latest.
     */
    public boolean isMultiShowNotice() {
        // For example, showIndex 1 gives true, while 0 or a negative value gives false.
        return showIndex > 0;
    }

    /**
     * A notice without an end time stays until it is removed and skips the per-app checks.
     */
    public boolean isLongtimeShowNotice() {
        // For example, endTime 0 or -1 gives true, and any positive time gives false.
        return endTime <= 0;
    }
}
