/*
 * Loads the AsynSharedPreferences map from disk while holding the preferences' monitor, then sets
 * mLoaded and wakes any threads waiting on that monitor.
 */
package app;

import com.iflytek.common.lib.sharedPreferences.AsynSharedPreferences;
import com.iflytek.common.util.log.Logging;

/**
 * 从磁盘读取配置信息任务器
 */
public class ReadFromDiskTask implements Runnable {
    final AsynSharedPreferences preferences;
    
    /**
     * 构造函数，初始化关联对象
     * @param preferences
     */
    public ReadFromDiskTask(AsynSharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void run() {
        synchronized (preferences) {
            // Once loaded, later runs return at once without reading the disk again.
            if (preferences.mLoaded) {
                return;
            }
            
            if (Logging.isDebugLogging()) {
                Logging.i("AsynSharedPreferences", "readFromDiskRunnable begin:" + System.currentTimeMillis());
            }
            
            preferences.replaceAndLoadMap();
            
            preferences.mLoaded = true;
            if (Logging.isDebugLogging()) {
                Logging.i("AsynSharedPreferences", "readFromDiskRunnable end:" + System.currentTimeMillis());
            }
            // Called while still holding the preferences' monitor, which notifyAll requires, so
            // threads waiting on the same object wake only after mLoaded is set.
            preferences.notifyAll();
        }
    }
}
