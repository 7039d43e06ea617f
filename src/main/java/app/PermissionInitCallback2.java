/*
 * Once initialisation completes, marks the controller initialised, refreshes its permission
 * control only when RunConfig reports the first voice permission, and then always shows the
 * permission dialog.
 */
package app;

import com.iflytek.common.lib.permission.OnInitCallback;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class PermissionInitCallback2 implements OnInitCallback
{
    final VipTrialGuide controller;

    PermissionInitCallback2(VipTrialGuide controller)
    {
        this.controller = controller;
    }

    @Override
    public void onInit()
    {
        controller.initialized = true;
        if (RunConfig.isFirstVoicePermission())
        {
            controller.permissionControl.update();
        }
        controller.showPermissionDialog();
    }
}
