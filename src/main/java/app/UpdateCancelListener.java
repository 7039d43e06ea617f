/*
 * Cancel handler for the progress dialog shown by WechatVersionUpdate.checkUpdate. It cancels the
 * pending request by id when an operation manager exists, and sets mCancel so later results are
 * dropped.
 */
package app;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final WechatVersionUpdate versionUpdate;
    final long requestId;
    UpdateCancelListener(WechatVersionUpdate application, long requestId) {
        versionUpdate = application;
        this.requestId = requestId;
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (versionUpdate.mOperationManager != null) {
            versionUpdate.mOperationManager.cancel(requestId);
        }
        versionUpdate.mCancel = true;
    }
}
