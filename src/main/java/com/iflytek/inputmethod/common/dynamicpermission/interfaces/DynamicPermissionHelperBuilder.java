/*
 * Declares a staged, chained API for checking runtime permissions. A Permission stage takes one or
 * more permission names, and a listener stage attaches the single or multiple callback. That
 * stage's withListener then yields this builder, which runs the check.
 */
package com.iflytek.inputmethod.common.dynamicpermission.interfaces;

import com.iflytek.inputmethod.common.dynamicpermission.listener.MultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.PermissionListener;

import java.util.Collection;

public interface DynamicPermissionHelperBuilder {
    /**
     * This method is reached after withListener, because the nested stages return this builder
     * only from that call.
     */
    public void check();

    public DynamicPermissionHelperBuilder setHelperActivityAutoFinish(boolean autoFinish);

    public void finishHelperActivity();

    interface Permission {
        DynamicPermissionHelperBuilder.SinglePermissionListener withPermission(String permission);

        DynamicPermissionHelperBuilder.MultiPermissionListener withPermissions(String... permissions);

        DynamicPermissionHelperBuilder.MultiPermissionListener withPermissions(Collection<String> permissions);
    }

    interface SinglePermissionListener {
        DynamicPermissionHelperBuilder withListener(PermissionListener permissionListener);
    }

    interface MultiPermissionListener {

        DynamicPermissionHelperBuilder withListener(MultiplePermissionsListener multiplePermissionListener);
    }
}
