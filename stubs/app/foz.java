// Stand-in for the QQ open SDK's entry class (obfuscated as app.foz in the app), written from the
// app's calls: login and share go to the QQ app (com.tencent.mobileqq) as activities started for a
// result; nothing works while it is not installed.
package app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class foz {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String AGENT_ACTIVITY = "com.tencent.open.agent.AgentActivity";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_SHARE = 10103;
    public static final String EXTRA_RESPONSE = "key_response";

    private final String appId;
    private final Context context;

    private foz(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    /**
     * The SDK for an app id.
     */
    public static foz a(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new foz(appId, context);
    }

    public boolean isQQInstalled() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Login: asks the QQ app to sign in with the scope; the answer comes to the activity's
     * onActivityResult with request code 11101. Result 0, or -1 when QQ can't be asked (the
     * listener hears the error).
     */
    public int a(Activity activity, String scope, foy listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        params.putString("client_id", appId);
        params.putString("action", "action_login");
        return start(activity, params, REQUEST_LOGIN, listener);
    }

    /**
     * Share: hands the share parameters (title, summary, targetUrl, imageLocalUrl...) to QQ.
     */
    public int shareToQQ(Activity activity, Bundle params, foy listener) {
        Bundle all = new Bundle(params);
        all.putString("client_id", appId);
        all.putString("action", "action_share");
        return start(activity, all, REQUEST_SHARE, listener);
    }

    private int start(Activity activity, Bundle params, int requestCode, foy listener) {
        if (!isQQInstalled()) {
            if (listener != null) {
                listener.onError(-1, "QQ is not installed");
            }
            return -1;
        }
        Intent intent = new Intent();
        intent.setClassName(QQ_PACKAGE, AGENT_ACTIVITY);
        intent.putExtras(params);
        try {
            activity.startActivityForResult(intent, requestCode);
            return 0;
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
            return -1;
        }
    }

    /**
     * Reads the QQ app's answer to a login or share; false when the request code is none of
     * them.
     */
    public static boolean a(int requestCode, int resultCode, Intent data, foy listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onError(resultCode, "no answer from QQ");
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(-4, "bad answer from QQ: " + e.getMessage());
        }
        return true;
    }
}
