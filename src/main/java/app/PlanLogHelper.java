/*
 * Builds and sends the operation logs of the search-suggestion plans. Each public method fills a
 * sorted map of fields through buildLogMap or buildWakeUpLog, skipping empty values, and hands it
 * with its opcode to LogAgent under one container. The only shared state is the set of plan ids
 * already logged as candidate shows: collectCandidateShowLog adds to it and resetLogState clears
 * it, both under the class lock, so a candidate show is sent at most once per plan between resets.
 */
package app;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Operation logs of the search-suggestion plans (container "oplog_settle"): show FT21001, click
 * FT21002, auto dismiss FT21003, close FT21004, app wake-up FT21008. A plan's candidate show is
 * logged once per input field, until resetLogState.
 */
public class PlanLogHelper {
    private static final String CONTAINER = "oplog_settle";

    /**
     * Plan ids whose candidate show was already sent. It is guarded by the PlanLogHelper class
     * lock, which both the synchronized resetLogState and the block in collectCandidateShowLog
     * take.
     */
    private static final Set<String> shownPlans = new HashSet<String>();

    private PlanLogHelper() {
    }

    /**
     * The common fields of a plan log; empty values are left out.
     */
    public static Map<String, String> buildLogMap(String planId, String pkgName, String keyword, String planType) {
        // A TreeMap keeps the fields in key order. d_plantype is left out when planType is empty,
        // as in the candidate and poster logs, which pass null.
        Map<String, String> map = new TreeMap<String, String>();
        put(map, "d_planid", planId);
        put(map, "d_pkg", pkgName);
        put(map, "d_keyword", keyword);
        put(map, "d_plantype", planType);
        return map;
    }

    public static Map<String, String> buildWakeUpLog(String opcode, String planId, String sourceType, int position,
                                                     String sugWord, String searchId, String state) {
        Map<String, String> map = new TreeMap<String, String>();
        // The opcode and d_pos are always put, so a position of 0 is still logged, while the other
        // fields follow the skip-empty rule of put.
        map.put("opcode", opcode);
        put(map, "d_planid", planId);
        put(map, "d_source", sourceType);
        map.put("d_pos", String.valueOf(position));
        put(map, "d_word", sugWord);
        put(map, "d_searchid", searchId);
        put(map, "d_state", state);
        return map;
    }

    /**
     * Forgets which plans were logged as shown, at the start of each input view.
     */
    public static synchronized void resetLogState() {
        shownPlans.clear();
    }

    public static void collectCandidateShowLog(String planId, String pkgName, String keyword, String partnerId,
                                               EditorInfo editorInfo) {
        synchronized (PlanLogHelper.class) {
            // Set.add returns false for an id already in the set, so a repeated show returns here
            // without logging, as a null id does. Only this check holds the lock; the map is built
            // and sent outside it.
            if (planId == null || !shownPlans.add(planId)) {
                return;
            }
        }
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, null);
        put(map, "d_partner", partnerId);
        if (editorInfo != null) {
            // The editor's inputType flags are logged as decimal text, and only when an EditorInfo
            // is given.
            map.put("d_inputtype", String.valueOf(editorInfo.inputType));
        }
        collect("FT21001", map);
    }

    public static void recordShow(String planId, String pkgName, String keyword, String partnerId, EditorInfo editorInfo) {
        collectCandidateShowLog(planId, pkgName, keyword, partnerId, editorInfo);
    }

    public static void collectCandidateClickLog(String planId, SearchSugProtos.Item item, String pkgName, String keyword,
                                                String partnerId) {
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, null);
        put(map, "d_partner", partnerId);
        putItem(map, item);
        collect("FT21002", map);
    }

    public static void collectSmartSugClickLog(String pkgName, String word) {
        // There is no plan id or keyword here; plan type 8 marks a smart suggestion click.
        Map<String, String> map = buildLogMap(null, pkgName, null, "8");
        put(map, "d_word", word);
        collect("FT21002", map);
    }

    public static void collectSmartCardClickLog(String planId, String word, String pkgName, String keyword,
                                                String partnerId) {
        // Smart cards use plan type 18 for both their click and close logs.
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, "18");
        put(map, "d_partner", partnerId);
        put(map, "d_word", word);
        collect("FT21002", map);
    }

    public static void collectSmartCardCloseLog(String planId, String pkgName, String keyword, String partnerId) {
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, "18");
        put(map, "d_partner", partnerId);
        collect("FT21004", map);
    }

    // floating window
    public static void logShow(String planId, String pkgName, String keyword, String planType, String extra) {
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, planType);
        put(map, "d_extra", extra);
        collect("FT21001", map);
    }

    public static void logClick(String planId, SearchSugProtos.Item item, String pkgName, String keyword, String planType) {
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, planType);
        putItem(map, item);
        collect("FT21002", map);
    }

    public static void logDismiss(String planId, String pkgName, String keyword, String planType) {
        collect("FT21003", buildLogMap(planId, pkgName, keyword, planType));
    }

    public static void logClose(String planId, String pkgName, String keyword, String planType) {
        collect("FT21004", buildLogMap(planId, pkgName, keyword, planType));
    }

    // poster window
    public static void collectShowLog(String planId, String keyword, String pkgName, String planName, int position) {
        // The poster methods take keyword before pkgName, the reverse of buildLogMap, so they are
        // passed in buildLogMap's order here.
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, null);
        put(map, "d_planname", planName);
        map.put("d_pos", String.valueOf(position));
        collect("FT21001", map);
    }

    public static void collectClickLog(String planId, SearchSugProtos.Item item, String keyword, String pkgName,
                                       String planName) {
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, null);
        put(map, "d_planname", planName);
        putItem(map, item);
        collect("FT21002", map);
    }

    public static void collectCloseLog(String planId, String keyword, String pkgName, String planName) {
        Map<String, String> map = buildLogMap(planId, pkgName, keyword, null);
        put(map, "d_planname", planName);
        collect("FT21004", map);
    }

    // app download window
    public static void logPlanShow(String planId, String sourceType, int position, String searchId, String showWord,
                                   String sugWord) {
        // Both app-download logs pass a null state, so d_state never appears. The opcode is
        // already in the map, so they call LogAgent directly instead of collect.
        Map<String, String> map = buildWakeUpLog("FT21001", planId, sourceType, position, sugWord, searchId, null);
        put(map, "d_showword", showWord);
        LogAgent.collectOpLog(map, CONTAINER);
    }

    public static void logPlanClose(String planId, String sourceType, int position, String searchId, String sugWord) {
        LogAgent.collectOpLog(buildWakeUpLog("FT21004", planId, sourceType, position, sugWord, searchId, null), CONTAINER);
    }

    private static void putItem(Map<String, String> map, SearchSugProtos.Item item) {
        // A null item adds no fields, and its word, action and biz type are each added only when
        // non-empty.
        if (item != null) {
            put(map, "d_word", item.sugword);
            put(map, "d_action", item.action);
            put(map, "d_biztype", item.biztype);
        }
    }

    private static void put(Map<String, String> map, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the map.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    private static void collect(String opcode, Map<String, String> map) {
        // The opcode is written last, so the one given here replaces any opcode key already in the
        // map.
        map.put("opcode", opcode);
        LogAgent.collectOpLog(map, CONTAINER);
    }
}
