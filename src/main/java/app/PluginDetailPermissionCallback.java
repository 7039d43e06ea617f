/*
 * Runs once the permission is granted and either resolves a flagged music type mismatch or
 * continues to the plugin install action.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.permission.OnPermissionGranted;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

public class PluginDetailPermissionCallback implements OnPermissionGranted {

    final PluginDetailActivity detailActivity;

    public PluginDetailPermissionCallback(PluginDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void doWork() {
        if (PluginDetailActivity.isMusicTypeMisMatch(detailActivity)) {
            // Clears the flag first, so a later grant goes straight to install, then sets the
            // current music type to 1. If the local plugin is enabled, state 10 is applied and
            // install is skipped; otherwise control falls through to install.
            PluginDetailActivity.setMusicTypeMisMatch(detailActivity, false);
            RunConfig.setCurrentMusicType(1);
            if (PluginDetailActivity.getLocalPluginSummary(detailActivity).isEnable()) {
                PluginDetailActivity.accessApplyState(detailActivity, 10);
                return;
            }
        }

        PluginDetailActivity.accessPerformInstallAction(detailActivity);
    }
}
