/*
 * Main-looper handler that, for any message it receives, asks the referenced AsynSharedPreferences
 * to write itself to disk.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.common.lib.sharedPreferences.AsynSharedPreferences;

import java.lang.ref.WeakReference;

/**
 * 写入字段到磁盘
 */
public class SharedPreferencesHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the preferences alive; once it has been
     * collected, messages do nothing.
     */
    private WeakReference<AsynSharedPreferences> preferencesRef;
    
    /**
     * 构造函数，初始化关联对象
     * @param preferences
     */
    public SharedPreferencesHandler(AsynSharedPreferences preferences) {
        super(Looper.getMainLooper());
        
        preferencesRef = new WeakReference<AsynSharedPreferences>(preferences);
    }
    
    @Override
    public void handleMessage(Message msg) {
        // The message's contents are never read; any message starts a write.
        AsynSharedPreferences preferences = preferencesRef.get();
        if (preferences != null) {
            preferences.writeToDisk();
        }
    }
}
