/*
 * Rolls back bundle updates when the third crash in a row comes after an update. accept reads the
 * crash count from the crash record, and repair builds one degrade item per enabled bundle, logs
 * them, then hands the list to FIGI.
 */
package com.iflytek.inputmethod.depend.recovery;

import android.content.Context;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.figi.BundleDegradeItem;
import com.iflytek.figi.BundleEnabledItem;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.BundleDegradeItemToStringListener;
import app.BundleInfoToStringListener;

/**
 * After three crashes in a row following a bundle update: asks the framework to roll the updated
 * bundles back, and logs FT97003 with the bundles before and the rollback asked for.
 */
public class BundleRepairer implements CrashRepairer {
    private final Context mContext;

    public BundleRepairer(Context context) {
        mContext = context;
    }

    @Override
    public boolean accept(int type, Map<String, String> params) {
        // The count field holds the number of crashes in a row, as text.
        String count = params.get("count");
        int crashes;
        try {
            // A missing or non-numeric count becomes 0, so such a record is never accepted.
            crashes = count == null ? 0 : Integer.parseInt(count);
        } catch (NumberFormatException e) {
            crashes = 0;
        }
        // For example, count "3" is accepted only while FIGI still reports at least one enabled
        // bundle.
        return crashes >= 3 && !FIGI.getEnabledItems().isEmpty();
    }

    @Override
    public int repair(int type, Map<String, String> params) {
        List<BundleDegradeItem> degradeItems = new ArrayList<BundleDegradeItem>();
        for (BundleEnabledItem item : FIGI.getEnabledItems()) {
            BundleDegradeItem degradeItem = new BundleDegradeItem();
            degradeItem.mPackageName = item.mPackageName;
            // Each item names the bundle's current version as both the start and the end of its
            // range.
            degradeItem.mStartVersion = item.mCurrentVersion;
            degradeItem.mEndVersion = item.mCurrentVersion;
            degradeItems.add(degradeItem);
        }
        Map<String, String> logs = new HashMap<String, String>();
        logs.put("opcode", "FT97003");
        // The bundle info is read before degradeBundle runs, so d_before records the state as it
        // was before the rollback.
        logs.put("d_before", StringUtils.simpleJoin(FIGI.getBundleInfo().values(), ",", new BundleInfoToStringListener(this)));
        logs.put("d_degrade", StringUtils.simpleJoin(degradeItems, ",", new BundleDegradeItemToStringListener(this)));
        LogAgent.collectLog("oplog", "oplog_recovery", logs);
        FIGI.degradeBundle(degradeItems, null);
        // The number of bundles in the request, which is reported back as the repair result.
        return degradeItems.size();
    }
}
