package com.iflytek.common.lib.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.data.PermissionInfo;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.PackageUtils;

import java.util.List;

/**
 * Takes the user to where a security app lets the recording permission be granted: the
 * app's own screen for it (or the app itself when there is none), with the tip of what to
 * do shown over it.
 */
public class PermissionGuidepathSetup {

    static final String PERMISSION = "record";
    private static final String TAG = "PermissionGuidepathSetup";

    private final Context mContext;
    private final List<Permission> mPermissions;

    /** @param permissions the entries of one security app */
    public PermissionGuidepathSetup(Context context, List<Permission> permissions) {
        mContext = context;
        mPermissions = permissions;
    }

    /** Opens the security app's screen and the tip; false when the app can't be opened. */
    public boolean startPermission() {
        if (mPermissions == null || mPermissions.isEmpty() || mPermissions.get(0).getPermissionApp() == null) {
            return false;
        }
        String packageName = mPermissions.get(0).getPermissionApp().getPackageName();
        String component = null;
        String tip = null;
        for (Permission permission : mPermissions) {
            PermissionInfo info = permission.getPermissionInfo();
            if (info != null && component == null) {
                component = info.getGuideComponent(PERMISSION);
                tip = info.getGuideTip(PERMISSION);
            }
        }
        boolean opened = false;
        if (!TextUtils.isEmpty(component) && component.indexOf('/') > 0) {
            Intent intent = new Intent();
            ComponentName name = ComponentName.unflattenFromString(component);
            intent.setComponent(name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (IntentUtils.isExistIntent(mContext, intent)) {
                try {
                    mContext.startActivity(intent);
                    opened = true;
                } catch (RuntimeException e) {
                    Logging.w(TAG, "open " + component + " failed", e);
                }
            }
        }
        if (!opened) {
            opened = PackageUtils.launchInstalledSoftWare(mContext, packageName, true);
        }
        if (opened && !TextUtils.isEmpty(tip)) {
            Intent tipIntent = new Intent(mContext, PermissionTipActivity.class);
            tipIntent.putExtra(PermissionTipActivity.TIPS_INTENT_EXTRA, tip);
            tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(tipIntent);
        }
        return opened;
    }
}
