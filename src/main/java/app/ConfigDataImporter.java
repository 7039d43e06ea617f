/*
 * Buffers imported key/value pairs in memory and writes them to the ConfigAccessor in one putAll
 * per saveImported call, so many puts cost a single store write.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口适配器，可以一次更新数据，避免操作一次就更新一次
 */
public class ConfigDataImporter implements ConfigDataCompactor, ConfigDataSink {
    private Map<String, Object> pendingConfigs;		// 准备插入的Map
    private ConfigAccessor saver;				// 数据存储

    public ConfigDataImporter(ConfigAccessor saver) {
        this.saver = saver;
        pendingConfigs = new HashMap<String, Object>();
    }

    @Override
    public void put(String key, Object value) {
        // Empty keys and null values are dropped, and a repeated key keeps its last value.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        pendingConfigs.put(key, value);
    }

    public void saveImported(String channel) {
        if (Logging.isDebugLogging()) {
            Logging.d("ConfigDataImportAndCompactIml", "final save imported configs, size:" + pendingConfigs.size());
        }
        saver.putAll(channel, pendingConfigs);
        // A fresh map replaces the old one instead of clearing it, so later puts do not change the
        // map already handed to the saver.
        pendingConfigs = new HashMap<String, Object>();
    }
}
