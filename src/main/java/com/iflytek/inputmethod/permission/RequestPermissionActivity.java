/*
 * Asks the system for the permission array passed under "key_permissions" on the first resume,
 * using request code 101, and finishes once a result for that code arrives. Only the first
 * permission in the result decides what is recorded, plus READ_PHONE_STATE when it follows
 * READ_CONTACTS as a two-entry request. Each recorded denial shows a toast and increments that
 * permission's denied counter in RunConfig. Stopping the activity finishes it, and destroying it
 * unregisters service id 19 from ServiceRegistry.
 */
package com.iflytek.inputmethod.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.ServiceRegistry;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;

public class RequestPermissionActivity extends FlytekActivity {

    /**
     * Left null when the intent has no extras or no "key_permissions"; onResume then finishes
     * immediately.
     */
    private String[] needRequestPermissions;
    /**
     * Set before the system request so that the resume which follows the system prompt does not
     * request the permissions a second time.
     */
    private boolean isRequestPermissionNow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            needRequestPermissions = bundle.getStringArray("key_permissions");
        }
        if(Logging.isDebugLogging()){
            Logging.i("RequestPermissionActivity","onCreate");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(Logging.isDebugLogging()){
            Logging.i("RequestPermissionActivity","onStop");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.unregisterService(this, 19);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    protected void onResume() {
        super.onResume();
        if (Logging.isDebugLogging()) {
            Logging.i("RequestPermissionActivity", "onResume");
        }

        if (needRequestPermissions != null && needRequestPermissions.length > 0) {
            if(!isRequestPermissionNow){
                isRequestPermissionNow = true;
                // Request code 101 is the only code handled in onRequestPermissionsResult; any
                // other code goes to the superclass.
                requestPermissions(needRequestPermissions, 101);
            }else{
                // On a repeat resume while a request is pending, the activity finishes only in
                // multi-window mode. Otherwise it keeps waiting for the result.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    if(super.isInMultiWindowMode()){
                        this.finish();
                    }
                }
            }
        } else {
            this.finish();
        }

    }


    /**
     * 申请权限结果的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty or null arrays return without finishing or counting anything.
        if(permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0){
            return;
        }
        switch (requestCode) {
            case 101:
                // Branching keys on permissions[0] only, so the request order chosen by the caller
                // decides which denial is recorded.
                if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                    //retrieve user choice
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        int times = RunConfig.getRecordPermissionDeniedTimes();
                        ToastUtils.show(getApplicationContext(), R.string.request_record_permission_failed_toast_tip, false);
                        RunConfig.setRecordPermissionDeniedTimes(times + 1);
                    }
                } else if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        int deniedTimes = RunConfig.getExternalStoragePermissionDeniedTimes();
                        ToastUtils.show(getApplicationContext(), R.string.request_external_storage_permission_failed_toast_tip, false);
                        RunConfig.setExternalStoragePermissionDeniedTimes(deniedTimes + 1);
                    }

                } else if (permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        int deniedTimes = RunConfig.getContactsPermissionDeniedTimes();
                        ToastUtils.show(getApplicationContext(), R.string.request_contacts_permission_failed_toast_tip, false);
                        RunConfig.setContactsPermissionDeniedTimes(deniedTimes + 1);
                    }
                    // Example: ["READ_CONTACTS","READ_PHONE_STATE"] with results [GRANTED, DENIED]
                    // leaves the contacts counter alone and adds 1 to the phone counter. The check
                    // needs exactly two results, so a three-entry request skips it.
                    if (grantResults.length == 2 && permissions[1].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        int deniedTimes = RunConfig.getPhonePermissionDeniedTimes();
                        ToastUtils.show(getApplicationContext(), R.string.request_phone_permission_failed_toast_tip, false);
                        RunConfig.setPhonePermissionDeniedTimes(deniedTimes + 1);
                    }
                } else if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    int deniedTimes = RunConfig.getPhonePermissionDeniedTimes();
                    ToastUtils.show(getApplicationContext(), R.string.request_phone_permission_failed_toast_tip, false);
                    RunConfig.setPhonePermissionDeniedTimes(deniedTimes + 1);
                }
                // Finishes after every result with code 101, whether the permission was granted or
                // denied.
                finish();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
