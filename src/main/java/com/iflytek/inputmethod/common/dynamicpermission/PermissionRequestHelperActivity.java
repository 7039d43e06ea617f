/*
 * Sits between the system permission dialog and DynamicPermissionHelper. On creation it hands
 * itself over, it splits each result into granted and denied names, and on destruction it lets the
 * shared requester reset.
 */
package com.iflytek.inputmethod.common.dynamicpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * The invisible activity through which DynamicPermissionHelper asks the system for permissions.
 */
public class PermissionRequestHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DynamicPermissionHelper.onActivityReady(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new LinkedList<String>();
        List<String> denied = new LinkedList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // An index missing from grantResults counts as denied. For example, permissions {A, B}
            // with grantResults {0} give granted {A} and denied {B}.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        DynamicPermissionHelper.onPermissionsResult(granted, denied);
    }

    @Override
    protected void onDestroy() {
        // The requester is reset before the activity finishes tearing down.
        DynamicPermissionHelper.onActivityDestroyed();
        super.onDestroy();
    }
}
