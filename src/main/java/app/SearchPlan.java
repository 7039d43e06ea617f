/*
 * Holds one plan in two layers: the annotated columns that the cache library stores, and fields
 * without annotations that are filled after the config is decrypted or kept only while the process
 * runs. The app, name and keyword lists are comma-separated strings that the array getters split
 * on demand. The per-keyword match counts and show records live in maps that start empty on every
 * new instance. copy carries only the column values over, so everything filled later has to be set
 * again on the copy.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One search-suggestion plan from the server: in which apps it applies (packages or app names),
 * which typed keywords trigger it, how it shows (show type) and how often. The app, keyword and
 * suggestion lists arrive DES-encrypted in the encrypted config and are filled in after
 * decryption; only the server fields are stored.
 */
@Table(name = "search_plan", maxCount = 500, delCount = 100)
public class SearchPlan extends CacheSupport {

    /**
     * The one column declared non-null, and the key that the window side uses to count and log
     * shows and closes.
     */
    @Column(name = "planid", nullable = false)
    private String planId;
    @Column(name = "planname")
    private String planName;
    @Column(name = "plantype")
    private String planType;
    @Column(name = "type")
    private String type;
    @Column(name = "showtype")
    private String showType;
    @Column(name = "searchid")
    private String searchId;
    @Column(name = "partner")
    private String partner;
    @Column(name = "action")
    private String action;
    @Column(name = "imageurl")
    private String imageUrl;
    @Column(name = "iconurl")
    private String iconUrl;
    @Column(name = "starttime")
    private String startTime;
    @Column(name = "endtime")
    private String endTime;
    /**
     * maxShowTimes, dayMaxShowTimes, showInterval and showPeriod are written together by
     * setShowRule and handed together to the show check.
     */
    @Column(name = "maxshowtimes")
    private int maxShowTimes;
    @Column(name = "daymaxshowtimes")
    private int dayMaxShowTimes;
    @Column(name = "showinterval")
    private long showInterval;
    @Column(name = "showperiod")
    private String showPeriod;
    /**
     * showTimesLimit, closeTimesLimit and closeInterval are written together by setWindowRule.
     */
    @Column(name = "showtimeslimit")
    private int showTimesLimit;
    @Column(name = "closetimeslimit")
    private int closeTimesLimit;
    @Column(name = "closeinterval")
    private long closeInterval;
    @Column(name = "delayseconds")
    private int delaySeconds;
    @Column(name = "showduration")
    private int showDuration;
    @Column(name = "status")
    private int status;
    @Column(name = "associateextra")
    private String associateExtra;
    @Column(name = "encryptedconfig")
    private String encryptedConfig;
    /**
     * Holds the config in byte form; hasEncryptedConfig accepts either this or the string form.
     */
    @Column(name = "encryptedconfigbytes")
    private byte[] encryptedConfigBytes;
    // the content and action of a floating-window plan
    @Column(name = "content")
    private String content;
    /**
     * bizType, actionType and actionParam are set together with content by setFloatWindow.
     */
    @Column(name = "biztype")
    private String bizType;
    @Column(name = "actiontype")
    private String actionType;
    @Column(name = "actionparam")
    private String actionParam;

    // filled from the decrypted config
    private String appPackages;
    /**
     * Comma-separated, like appPackages and keyWords; getAppNameArray splits it.
     */
    private String appNames;
    private String keyWords;
    private String appHomeUrl;
    /**
     * Suggestion items for each trigger keyword; getSugItems looks them up by the exact keyword
     * string.
     */
    private Map<String, List<SearchSugProtos.Item>> keywordItems;
    /**
     * Cards keyed by a numeric id.
     */
    private HashMap<Long, SearchSugProtos.QuerySugCard> cards;

    // kept while the process runs
    private final Map<String, Integer> keywordMatchTimes = new HashMap<>();
    /**
     * Per-keyword show record; getKeywordShowRecord gives null for a keyword that has none.
     */
    private final Map<String, PlanTimesRecord> keywordShowRecords = new HashMap<>();
    /**
     * Set and read through its accessors only; no other code shown here uses it.
     */
    private String candidateWord;

    public SearchPlan() {
    }

    /**
     * Sets only the three values that copy needs at construction; every other field keeps its
     * default of null or 0.
     */
    public SearchPlan(String planId, String type, String showType) {
        this.planId = planId;
        this.type = type;
        this.showType = showType;
    }

    /**
     * @return a copy of the server fields (what the plan store writes), without decrypted lists
     */
    public SearchPlan copy() {
        // The maps of match counts and show records are not carried over, so the copy starts with
        // none for any keyword.
        SearchPlan p = new SearchPlan(planId, type, showType);
        p.planName = planName;
        p.planType = planType;
        p.searchId = searchId;
        p.partner = partner;
        p.action = action;
        p.imageUrl = imageUrl;
        p.iconUrl = iconUrl;
        p.startTime = startTime;
        p.endTime = endTime;
        p.maxShowTimes = maxShowTimes;
        p.dayMaxShowTimes = dayMaxShowTimes;
        p.showInterval = showInterval;
        p.showPeriod = showPeriod;
        p.showTimesLimit = showTimesLimit;
        p.closeTimesLimit = closeTimesLimit;
        p.closeInterval = closeInterval;
        p.delaySeconds = delaySeconds;
        p.showDuration = showDuration;
        p.status = status;
        p.associateExtra = associateExtra;
        p.encryptedConfig = encryptedConfig;
        // This assigns the same byte array reference, so the copy and the original share it.
        p.encryptedConfigBytes = encryptedConfigBytes;
        p.content = content;
        p.bizType = bizType;
        p.actionType = actionType;
        p.actionParam = actionParam;
        return p;
    }

    /**
     * True when either form of the config has content: a non-empty string, or a non-null array
     * with at least one byte.
     */
    public boolean hasEncryptedConfig() {
        return !TextUtils.isEmpty(encryptedConfig)
                || (encryptedConfigBytes != null && encryptedConfigBytes.length > 0);
    }

    /**
     * Null or empty gives null, not an empty array, so callers must check for null; "a,b" gives
     * ["a","b"], and String.split drops trailing empty parts, so "a,b," gives the same two.
     */
    private static String[] split(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.split(",");
    }

    public String[] getAppPackageArray() {
        return split(appPackages);
    }

    public String[] getAppNameArray() {
        return split(appNames);
    }

    public String[] getKeywordArray() {
        return split(keyWords);
    }

    /**
     * Null when the items were never filled, the keyword is null, or the keyword has no entry.
     */
    public List<SearchSugProtos.Item> getSugItems(String keyword) {
        if (keywordItems == null || keyword == null) {
            return null;
        }
        return keywordItems.get(keyword);
    }

    /**
     * A keyword that was never set counts as 0.
     */
    public int getKeywordMatchTimes(String keyword) {
        Integer times = keywordMatchTimes.get(keyword);
        return times == null ? 0 : times;
    }

    /**
     * Replaces any earlier count for the keyword.
     */
    public void setKeywordMatchTimes(String keyword, int times) {
        keywordMatchTimes.put(keyword, times);
    }

    public PlanTimesRecord getKeywordShowRecord(String keyword) {
        return keywordShowRecords.get(keyword);
    }

    public void setKeywordShowRecord(String keyword, PlanTimesRecord record) {
        keywordShowRecords.put(keyword, record);
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getType() {
        return type;
    }

    public String getShowType() {
        return showType;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Both ends are replaced together; either one may be null.
     */
    public void setTimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getMaxShowTimes() {
        return maxShowTimes;
    }

    public int getDayMaxShowTimes() {
        return dayMaxShowTimes;
    }

    public long getShowInterval() {
        return showInterval;
    }

    public String getShowPeriod() {
        return showPeriod;
    }

    /**
     * All four show-rule values are replaced in one call, so a caller that changes one must pass
     * the others too.
     */
    public void setShowRule(int maxShowTimes, int dayMaxShowTimes, long showInterval, String showPeriod) {
        this.maxShowTimes = maxShowTimes;
        this.dayMaxShowTimes = dayMaxShowTimes;
        this.showInterval = showInterval;
        this.showPeriod = showPeriod;
    }

    public int getShowTimesLimit() {
        return showTimesLimit;
    }

    public int getCloseTimesLimit() {
        return closeTimesLimit;
    }

    public long getCloseInterval() {
        return closeInterval;
    }

    /**
     * Replaces all three window-rule values together.
     */
    public void setWindowRule(int showTimesLimit, int closeTimesLimit, long closeInterval) {
        this.showTimesLimit = showTimesLimit;
        this.closeTimesLimit = closeTimesLimit;
        this.closeInterval = closeInterval;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAssociateExtra() {
        return associateExtra;
    }

    public void setAssociateExtra(String associateExtra) {
        this.associateExtra = associateExtra;
    }

    public String getEncryptedConfig() {
        return encryptedConfig;
    }

    public void setEncryptedConfig(String encryptedConfig) {
        this.encryptedConfig = encryptedConfig;
    }

    public byte[] getEncryptedConfigBytes() {
        return encryptedConfigBytes;
    }

    public void setEncryptedConfigBytes(byte[] encryptedConfigBytes) {
        this.encryptedConfigBytes = encryptedConfigBytes;
    }

    public String getAppPackages() {
        return appPackages;
    }

    public void setAppPackages(String appPackages) {
        this.appPackages = appPackages;
    }

    public String getAppNames() {
        return appNames;
    }

    public void setAppNames(String appNames) {
        this.appNames = appNames;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getAppHomeUrl() {
        return appHomeUrl;
    }

    public void setAppHomeUrl(String appHomeUrl) {
        this.appHomeUrl = appHomeUrl;
    }

    /**
     * The map is stored by reference, so later changes the caller makes to it are seen by
     * getSugItems.
     */
    public void setKeywordItems(Map<String, List<SearchSugProtos.Item>> keywordItems) {
        this.keywordItems = keywordItems;
    }

    public HashMap<Long, SearchSugProtos.QuerySugCard> getCards() {
        return cards;
    }

    public void setCards(HashMap<Long, SearchSugProtos.QuerySugCard> cards) {
        this.cards = cards;
    }

    public String getCandidateWord() {
        return candidateWord;
    }

    public void setCandidateWord(String candidateWord) {
        this.candidateWord = candidateWord;
    }

    public String getContent() {
        return content;
    }

    public String getBizType() {
        return bizType;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    /**
     * Sets the four float-window columns in one call; copy keeps them.
     */
    public void setFloatWindow(String content, String bizType, String actionType, String actionParam) {
        this.content = content;
        this.bizType = bizType;
        this.actionType = actionType;
        this.actionParam = actionParam;
    }
}
