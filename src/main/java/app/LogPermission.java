package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;

public class LogPermission {
    /**
     * Returns true only if LogConfig.isCollectable(16) holds and either switch 030005 equals 1, or
     * a user id is set and the callback allows using it. A null callback counts as not allowing
     * it.
     */
    public static boolean isCollectAllowed(InputLogCallback callback) {
        String userId = AssistSettings.getUserId();
        boolean canUseUserId = false;
        int switchValues = BlcConfig.getConfigValue("030005");
        if (!TextUtils.isEmpty(userId) || switchValues == 1) {
            if (LogConfig.isCollectable(16)) {
                if (callback != null) {
                    canUseUserId = callback.canUseUserId();
                }
                if (canUseUserId || switchValues == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
