/*
 * Receives a storage scan result. When the listed items together exceed 200 * 1024 * 1024, it
 * uploads their names and sizes as a JSON array in a get_file_list interface monitor log through
 * the owner, then records the upload time. Empty results and totals at or below the limit send
 * nothing.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.apm.StorageSpaceAnalyzer;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StorageAnalyzeReporter implements StorageSpaceAnalyzer.StorageAnaylzeListener {

    final AssistHandler owner;

    StorageAnalyzeReporter(AssistHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(List<StorageSpaceAnalyzer.FileItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        long totalSize = 0;
        for (StorageSpaceAnalyzer.FileItem item : items) {
            totalSize += item.size;
        }
        // The limit is 209,715,200 and fits in an int. Items of 150 and 60 times 1024 * 1024 total
        // 220,200,960 and are reported, while a total of exactly the limit is not.
        if (totalSize > 200 * 1024 * 1024) {
            String fileItems = "";
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject object;
                for (StorageSpaceAnalyzer.FileItem item : items) {
                    object = new JSONObject();
                    object.putOpt("name", item.name);
                    object.putOpt("size", item.size);
                    jsonArray.put(object);
                }
                fileItems = jsonArray.toString();
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("AssistHandler", " tojson failed ", e);
                }
            }
            if (fileItems != null && !"".equals(fileItems)) {
                if (Logging.isDebugLogging()) {
                    Logging.d("AssistHandler", "anaylzeInnerSpace.onFinished upload data = " + fileItems);
                }
                InterfaceMonitorLog log = InterfaceMonitorLog.obtain();
                log.setCmd("get_file_list");
                log.setErrorDetails(fileItems);
                owner.monitorLogger.collectInterfaceMonitorLog(log);
                // Written only after an upload, so it marks the last reported scan.
                AssistSettings.setLong("last_storage_analyze_time", System.currentTimeMillis());
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("AssistHandler", "anaylzeInnerSpace.onFinished | cost space < 200M--->return");
            }
        }
    }
}
