/*
 * Runs a debug-only check that only does work when debug logging is on. It reads a type and key
 * from BlcResultStore, looks up the matching result through BlcResultHelper and routes it to the
 * given AssistHandler. It then fills two sorted config maps through BlcConfigLoader and pushes any
 * non-empty map into BlcConfig. The order matters: the store is reset before its type and key are
 * read, init runs before load fills the maps, and each string key is passed to loadString only
 * after the string map has been set.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.impl.BlcResultHelper;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.notice.api.entity.NotifyInfo;

import java.util.Set;
import java.util.TreeMap;

public class BlcTestHelper {

    public static void runBlcTest(AssistHandler assistHandler) {
        if (Logging.isDebugLogging()) {
            BlcResultStore.reset();
            final BlcResultStore blcResultStore = BlcResultStore.getInstance();
            int type = blcResultStore.getType();
            String key = blcResultStore.getKey();
            BasicInfo basicInfo = BlcResultHelper.obtain(type, key);
            // Both the type number and the runtime class of the result must match. For example,
            // type 20 paired with an UpdateInfo falls through to the error log.
            if (type == 20 && (basicInfo instanceof NotifyInfo)) {
                assistHandler.handleNotifyInfo((NotifyInfo) basicInfo);
            } else if (type == 4 && (basicInfo instanceof UpdateInfo)) {
                // For an update result only the key string is forwarded, not the UpdateInfo object
                // itself.
                assistHandler.onResult2(0, key, 0L, 4);
            } else {
                Logging.d("TestHelper", "testOssp error| type = " + type);
            }

            TreeMap<String, Integer> blcConfig = new TreeMap<>();
            TreeMap<String, String> blcStringConfig = new TreeMap<>();
            BlcConfigLoader.init();
            BlcConfigLoader.load(blcConfig, blcStringConfig);
            // An empty map leaves the existing BlcConfig untouched, so a load that finds nothing
            // does not clear earlier values.
            if (blcConfig != null && blcConfig.size() > 0) {
                BlcConfig.setBlcConfig(blcConfig);
            }
            if (blcStringConfig != null && blcStringConfig.size() > 0) {
                BlcConfig.setBlcConfigString(blcStringConfig);
                final Set<String> blcStringKeys = blcStringConfig.keySet();
                // Keys come out in ascending order because the map is a TreeMap.
                for (String blcStringKey : blcStringKeys) {
                    BlcConfigLoader.loadString(blcStringKey);
                }
            }
        }
    }
}
