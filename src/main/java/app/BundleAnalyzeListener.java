/*
 * Sends bundle version changes as operation logs when the bundle service connects. Enabled items
 * are reported under FT86003 and degraded items under FT86007. Each report holds a timestamp and
 * two comma-joined nickname:version lists, one for the old versions and one for the current
 * versions. A report is sent only when its list is non-null and non-empty. The listener then
 * unbinds itself.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.figi.BundleEnabledItem;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bundle升级运营统计监听器
 * 
 * @see BundleServiceListener
 * @see FlyApp
 */
public class BundleAnalyzeListener implements BundleServiceListener {

    final FlyApp app;

    public BundleAnalyzeListener(FlyApp app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(String name, Object service, int flags) {
        List<BundleEnabledItem> enabledItems = FIGI.getEnabledItems();
        // FT86003 上报Bundle升级运营统计数据(bundle的名称,旧的版本号，新的版本号)
        // 参数：[d_time, d_before, d_enable]
        if (enabledItems != null && !enabledItems.isEmpty()) {
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("opcode", "FT86003");
            eventMap.put("d_time", String.valueOf(System.currentTimeMillis()));
            // Each item turns into nickname:version through its formatter, so two items give a
            // string like a:1,b:2.
            String oldVersion = StringUtils.simpleJoin(enabledItems, ",", new OldVersionFormatter(this));
            String currentVersion = StringUtils.simpleJoin(enabledItems, ",", new CurrentVersionFormatter(this));
            eventMap.put("d_before", oldVersion);
            eventMap.put("d_enable", currentVersion);
            LogAgent.collectOpLog(eventMap, "oplog_bundleanalyze");
        }
        List<BundleEnabledItem> degradedItems = FIGI.getDegradedItems();
        // FT86007 上报Bundle降级运营统计数据(bundle的名称,旧的版本号，新的版本号)
        // 参数：[d_time, d_before, d_enable]
        if (degradedItems != null && !degradedItems.isEmpty()) {
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("opcode", "FT86007");
            eventMap.put("d_time", String.valueOf(System.currentTimeMillis()));
            String oldVersion = StringUtils.simpleJoin(degradedItems, ",", new DegradedOldVersionFormatter(this));
            String currentVersion = StringUtils.simpleJoin(degradedItems, ",", new DegradedCurrentVersionFormatter(this));
            eventMap.put("d_before", oldVersion);
            eventMap.put("d_enable", currentVersion);
            LogAgent.collectOpLog(eventMap, "oplog_bundleanalyze");
        }
        // Runs even when both lists are null or empty, so every connect ends with this listener
        // unbound.
        FIGI.getBundleContext().unBindService(this);
    }

    @Override
    public void onServiceDisconnected(String name, int flags) {
    }
}
