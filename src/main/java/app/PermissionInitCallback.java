/*
 * Callback that, when onInit is called, passes the stored operation, info, timestamp and flag to
 * the handler's permission control, but only while RunConfig.isFirstVoicePermission returns true.
 */
package app;

import com.iflytek.common.lib.permission.OnInitCallback;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class PermissionInitCallback implements OnInitCallback {
    final BlcAlertHandler handler;
    final int operation;
    final BasicInfo info;
    final long timeStamp;
    final int flag;

    PermissionInitCallback(BlcAlertHandler alert, int op, BasicInfo obj, long time, int f) {
        this.handler = alert;
        this.operation = op;
        this.info = obj;
        this.timeStamp = time;
        this.flag = f;
    }


    @Override
    public void onInit() {
        if (RunConfig.isFirstVoicePermission())
            handler.permissionControl.handlePermissionApps(operation, info, timeStamp, flag);
    }
}
