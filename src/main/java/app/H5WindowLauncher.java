package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * Opens what a search-suggestion item points at: its action parameter is a link (a web page or an
 * "intent:" deep link), limited to the item's package when it names one. The extras of the action
 * bundle (current package, show type, dialect) go with the intent.
 */
public class H5WindowLauncher {
    private static final String TAG = "H5WindowLauncher";

    private H5WindowLauncher() {
    }

    /**
     * @return true when an activity was started for the item
     */
    public static boolean launch(Context context, IImeShow imeShow, AssistProcessService assistService,
                                 SearchSugProtos.Item item, Bundle actionParam) {
        if (context == null || item == null || TextUtils.isEmpty(item.actionparam)) {
            return false;
        }
        Intent intent = IntentUtils.getUriIntent(item.actionparam, item.pkgname);
        if (intent == null) {
            return false;
        }
        if (actionParam != null) {
            intent.putExtras(actionParam);
        }
        if (!IntentUtils.isExistIntent(context, intent)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "no activity for " + item.actionparam);
            }
            return false;
        }
        try {
            // Through the IME when it is there, so its windows close first.
            if (imeShow != null) {
                return imeShow.launchActivity(intent);
            }
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "launch failed", e);
            }
            return false;
        }
    }
}
