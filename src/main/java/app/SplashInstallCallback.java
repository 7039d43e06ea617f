/*
 * Receives the result of installing the splash activity's own bundle and routes the activity by
 * it, unless the activity is already destroyed.
 */
package app;

import android.os.SystemClock;

import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.InstallCode;
import com.iflytek.figi.InstallResult;
import com.iflytek.inputmethod.wizard.AbsSplashActivity;

public class SplashInstallCallback implements BundleInstallCallback {

    final AbsSplashActivity activity;

    public SplashInstallCallback(AbsSplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFinish(InstallResult result) {
        if (!activity.isActivityDestroyed()) {
            // Elapsed uptime since onCreate; for example, creation at 1000 ms and completion at
            // 1450 ms gives 450.
            activity.mBundleInstallTime = SystemClock.uptimeMillis()
                    - activity.mOnCreateTime;
            activity.mResult = result;
            // Success goes on to settings and low storage shows the error screen. Any other
            // failure throws a RuntimeException carrying the install code message and detail.
            if (activity.mResult.isSuccess()) {
                activity.checkSwitchToSettings();
            } else {
                if (activity.mResult.lowSpace()) {
                    activity.switchToError();
                } else {
                    throw new RuntimeException(
                            "settings launch activity install self bundle fail:"
                                    + InstallCode.getMessage(result.code())
                                    + "," + result.message());
                }
            }
        }
    }
}
