/*
 * Writes a debug log line when crash helper initialization succeeds; it holds the app reference
 * and does nothing more.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.gp.GpInitListener;

/**
 * 崩溃搜集初始化监听器
 * 
 * @see GpInitListener
 * @see FlyApp
 */
public class CrashHelperInitListener implements GpInitListener {

    final FlyApp app;

    public CrashHelperInitListener(FlyApp app) {
        this.app = app;
    }

    @Override
    public void onInitSuccess() {
        if (Logging.isDebugLogging()) {
            Logging.d("CrashCollectorHelper", "InitListener onInitSuccess");
        }
    }
}
