package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.InstallResult;
import com.iflytek.inputmethod.assist.bundleupdate.BundleUpdateEnableManager;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import java.util.List;

/**
 * Installs the downloaded bundle updates while the device is idle: the keyboard is hidden (the
 * manager is active) and the last editor was the home screen's, or there was none. Each file goes
 * to FIGI; an installed or refused update leaves bundle_update.db with its file, one that lacked
 * storage waits for the next idle time. Once nothing waits, the screen events are no longer
 * watched and the server's time stamp of the offers is kept for the next check.
 */
public class BundleUpdateTask implements Runnable {

    private static final String TAG = "BundleUpdateTask";

    private final BundleUpdateEnableManager manager;

    public BundleUpdateTask(BundleUpdateEnableManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!BundleUpdateEnableManager.isActive(manager)) {
            return;
        }
        Context context = BundleUpdateEnableManager.getContext(manager);
        String home = BundleUpdateEnableManager.getHomePackage(manager);
        if (TextUtils.isEmpty(home)) {
            home = BundleUpdateEnableManager.setHomePackage(manager,
                    BundleUpdateEnableManager.resolveHomePackage(manager, context));
        }
        String current = BundleUpdateEnableManager.getCurrentPackage(manager);
        if (!TextUtils.isEmpty(current) && !current.equals(home)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "not idle, input in " + current);
            }
            return;
        }
        CacheRecord cache = CacheRecord.get(context);
        List<BundleUpdateInfo> updates = cache.syncFindAll();
        if (updates == null) {
            return;
        }
        int waiting = 0;
        for (BundleUpdateInfo info : updates) {
            // still downloading
            if (TextUtils.isEmpty(info.getPath())) {
                waiting++;
                continue;
            }
            InstallResult result = FIGI.installBundleSync(info.getPackageName(), info.getVersion(), info.getPath());
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "install " + info + ": " + result);
            }
            if (result.lowSpace()) {
                waiting++;
                continue;
            }
            cache.syncRemove(info);
            FileUtils.deleteFile(info.getPath());
        }
        if (waiting == 0) {
            manager.unregisterScreenReceiver();
            AssistSettings.setLastGetBundleServiceTime(AssistSettings.getLastGetBundleServiceTimeTemp());
        }
    }
}
