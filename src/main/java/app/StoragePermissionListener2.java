/*
 * Forwards the single storage permission result to the click listener's callback. It reports true
 * for both grant and denial, so the flow goes on either way.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.listener.BasePermissionListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;

class StoragePermissionListener2 extends BasePermissionListener {
    final StoragePermissionClickListener outer;

    StoragePermissionListener2(
            StoragePermissionClickListener listener
    ) {
        super();
        outer = listener;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        super.onPermissionGranted(response);
        outer.callback.onResult(true);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        super.onPermissionDenied(response);
        // A denial, permanent or not, is not treated as failure here.
        outer.callback.onResult(true);
    }
}
