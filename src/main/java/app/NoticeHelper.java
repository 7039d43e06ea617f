package app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import java.util.ArrayList;

/**
 * Notice chores of the assist process that answer the server.
 */
class NoticeHelper {

    private static final String TAG = "NoticeHelper";

    /**
     * The server said its notices changed: the next scheduled check fetches them, whatever the
     * time of the last fetch.
     */
    static void refreshNotice(Context context, IAppConfig appConfig) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "refreshNotice, uid = " + (appConfig != null ? appConfig.getUid() : null));
        }
        AssistSettings.setLastGetNotifyTime(0);
    }

    /**
     * A prompt notice lists, comma separated, the packages the server asks about; the answer names
     * those installed here.
     *
     * @return never null; empty when none is installed or the notice lists none
     */
    static ArrayList<String> collectPrompts(NotifyItem item, Context context) {
        ArrayList<String> installed = new ArrayList<String>();
        String prompt = item.getPrompt();
        if (TextUtils.isEmpty(prompt)) {
            return installed;
        }
        PackageManager pm = context.getPackageManager();
        for (String name : prompt.split(",")) {
            String packageName = name.trim();
            if (packageName.isEmpty() || installed.contains(packageName)) {
                continue;
            }
            try {
                pm.getPackageInfo(packageName, 0);
                installed.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }
}
