/*
 * Receives the answer of a QQ login started by QQLoginBaseActivity and either hands the open id
 * and access token to the activity or closes it. Each callback checks the activity's mDestroyed
 * flag before acting, so an activity that is already destroyed is never called.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.tencent.qq.QQLoginBaseActivity;

import org.json.JSONObject;

/**
 * The QQ login answer of QQLoginBaseActivity: the open id and access token go to the activity;
 * an error or a cancel closes it.
 */
public class QQLoginListener implements foy {

    private static final String TAG = "QQLoginBaseActivity";

    private final QQLoginBaseActivity activity;

    public QQLoginListener(QQLoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // An answer that arrives after destruction is dropped, without calling handleLoginCallback
        // or finish.
        if (activity.mDestroyed) {
            return;
        }
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            // optString with a null fallback gives null for a missing key. If either field is
            // absent, or the response is not a JSONObject, control falls through to finish.
            String openId = json.optString("openid", null);
            String accessToken = json.optString("access_token", null);
            if (openId != null && accessToken != null) {
                activity.handleLoginCallback(openId, accessToken);
                return;
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "login answer without openid or token");
        }
        activity.finish();
    }

    @Override
    public void onError(int code, String message) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "login error " + code + ": " + message);
        }
        if (!activity.mDestroyed) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        if (!activity.mDestroyed) {
            activity.finish();
        }
    }
}
