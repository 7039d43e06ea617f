/*
 * One-shot PermissionToken for a DynamicPermissionRequester. The first call to continue or cancel
 * is forwarded, and every later call on the same token is ignored.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.interfaces.PermissionToken;

final class PermissionTokenImpl implements PermissionToken {

    private final DynamicPermissionRequester holder;
    private boolean                  continued = false;

    PermissionTokenImpl(DynamicPermissionRequester holder) {
        this.holder = holder;
    }

    @Override
    public void continuePermissionRequest() {
        // The shared flag means continue then cancel only continues, and cancel then continue only
        // cancels.
        if (!continued) {
            this.holder.continueRequest();
            this.continued = true;
        }
    }

    @Override
    public void cancelPermissionRequest() {
        if (!continued) {
            this.holder.cancelRequest();
            this.continued = true;
        }
    }

}
