/*
 * Handles the answer to an authorization declaration. Accepting enables background operation,
 * opens settings with a launch source type and request code, and finishes the activity. Rejecting
 * only finishes the activity.
 */
package app;

import android.os.Bundle;

import com.iflytek.inputmethod.LauncherSettingsActivity;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

public class LauncherSettingsCallback implements AuthDeclListener {

    final LauncherSettingsActivity activity;

    public LauncherSettingsCallback(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        Bundle args = new Bundle();
        args.putInt("launch_view_from_type", 11008);
        SettingLauncher.launch(activity, args, 1824);
        activity.finish();
    }

    @Override
    public void onReject() {
        activity.finish();
    }
}
