/*
 * Handles the runtime permissions requested on entry, which are storage, phone state and contacts,
 * using the main-process service to read a request counter and a last-entry time. checkPermissions
 * reports true at once when the check returns nothing to request. Otherwise it chooses between a
 * first-time multi-permission dialog and a throttled later request, depending on whether the
 * counter at key 4147 is zero. Every dialog goes through showDialog, so at most one is held and
 * shown at a time, and the click listeners receive this helper and the caller's callback. After
 * destroy, the activity and service are null, and checkPermissions then reports false.
 */
package com.iflytek.inputmethod.wizard;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import app.MultiplePermissionsCheckListener;
import app.PermissionPromptClickListener;
import app.PermissionSequenceClickListener;
import app.PermissionSkipClickListener;
import app.StoragePermissionClickListener;

import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionUtil;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.view.dialog.CustomDialog;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 一进入软件时所需动态权限处理
 */
public class EntryPermissionHelper {
    private static final String TAG = "EntryPermissionHelper";
    private static final String[] PERMISSIONS_TO_PRE_REQUEST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};

    private boolean isClickCancel = false;
    /**
     * The one dialog currently owned by this helper; showDialog replaces it and destroy dismisses
     * it.
     */
    private Dialog mCurrentDialog;

    public Activity mActivity;
    public IMainProcess mMainAbilityService;

    public EntryPermissionHelper(Activity activity, IMainProcess mainAbilityService) {
        this.mActivity = activity;
        this.mMainAbilityService = mainAbilityService;
    }


    /**
     * Throws for a null callback; otherwise the result always goes through the callback, sometimes
     * synchronously. A null activity or service gives false here.
     */
    public void checkPermissions(PermissionCheckCallback callback) throws Exception {
        if (callback == null) {
            throw new Exception("callback can not be null!");
        }
        if (mActivity != null && mMainAbilityService != null) {
            String[] permissions = DynamicPermissionUtil.checkPermissions(mActivity.getApplicationContext(), PERMISSIONS_TO_PRE_REQUEST);
            if (permissions != null && permissions.length > 0) {
                // A stored counter of zero selects the first-time flow;
                // checkOnlyExternalStoragePermission increments it.
                int requestTime = mMainAbilityService.getInt(4147);
                if (requestTime == 0) {// 第一次启动App请求动态权限
                    firstRequestDynamicPermissions(permissions, callback);
                } else {
                    notFirstRequestDynamicPermissions(permissions, callback);
                }
            } else {
                callback.onResult(true);
            }
        } else {
            callback.onResult(false);
        }
    }

    /**
     * 提醒申请外部存储权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkOnlyExternalStoragePermission(PermissionCheckCallback callback) throws Exception {
        if (callback == null) {
            throw new Exception("callback can not be null!");
        }

        // With the activity and service both present, it shows a non-cancelable storage dialog
        // whose two buttons are given the callback, then bumps the counter so that later checks
        // take the not-first path. If either is missing it reports true, unlike checkPermissions,
        // which reports false.
        if (mActivity != null && mMainAbilityService != null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
            builder.setTitle(R.string.external_storage_request_title);
            builder.setMessage(R.string.external_storage_request_content);
            builder.setPositiveButton(R.string.external_storage_request_positive_btn, new StoragePermissionClickListener(this, callback));
            builder.setNegativeButton(R.string.external_storage_request_negative_btn, new PermissionSkipClickListener(this, callback));
            Dialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            showDialog(alertDialog);
            //申请次数 +1
            mMainAbilityService.setInt(4147, mMainAbilityService.getInt(4147) + 1);
        } else {
            callback.onResult(true);
        }
    }

    public void destroy() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
        mActivity = null;
        mMainAbilityService = null;
    }

    /**
     * 第一次启动APP时，请求所有未赋予的动态权限
     *
     * @param permissions 权限数组
     * @param callback    回调函数
     */
    private void firstRequestDynamicPermissions(String[] permissions, PermissionCheckCallback callback) {
        // First launch: one pre-dialog asks for every permission in the array at once.
        showDialog(ImeDynamicPermissionHelper.requestMultiplePermissionsWithPreDialog(mActivity, permissions, new MultiplePermissionsCheckListener(this, callback), new PermissionPromptClickListener(this)));
    }

    /**
     * 不是第一次启动App：含强制权限时直接请求；否则距上次请求超过间隔时间才请求。
     *
     * @param permissions 权限数组
     * @param callback    回调函数
     */
    private void notFirstRequestDynamicPermissions(String[] permissions, PermissionCheckCallback callback) {
        // A single forced permission in the array is enough to bypass the time throttle.
        boolean enforce = false;
        for (String permission : permissions) {
            if (ImeDynamicPermissionHelper.isForcePermission(permission)) {
                enforce = true;
            }
        }
        if (enforce) {
            normalRequestDynamicPermissions(permissions, callback);
        } else {// 非强制权限申请频率较低
            long lastEnterTime;
            long intervalTime;
            lastEnterTime = mMainAbilityService.getLong(12299);
            // On API 23 and above, when no rationale is to be shown for the first permission, the
            // interval is 259200000 ms (72 hours); otherwise it is 86400000 ms (24 hours). For
            // example, 48 hours after the stored time with the 72-hour interval, the request is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !mActivity.shouldShowRequestPermissionRationale(permissions[0])) {
                intervalTime = 259200000L;
            } else {
                intervalTime = 86400000L;
            }
            // Inside the interval no dialog appears, and the callback gets true so the splash can
            // continue.
            if (System.currentTimeMillis() - lastEnterTime < intervalTime) {
                callback.onResult(true);
            } else {
                normalRequestDynamicPermissions(permissions, callback);
            }
        }
    }

    /**
     * 弹框提示请求权限，可拒绝
     *
     * @param permissions 权限数组
     * @param callback    回调函数
     */
    private void normalRequestDynamicPermissions(String[] permissions, PermissionCheckCallback callback) {
        // The permissions are copied into a list for the sequence listener, which is given both
        // the list and the callback.
        List<String> permissionList = new ArrayList<String>();
        for (String one : permissions) {
            permissionList.add(one);
        }
        showDialog(ImeDynamicPermissionHelper.createDynamicPermissionsPreTipDialog(mActivity, permissions, new PermissionSequenceClickListener(this, permissionList, callback)));
    }

    /**
     * 显示提示对话框
     */
    public final void showDialog(Dialog dialog) {
        // Any earlier dialog is dismissed first. Every dialog is forced non-cancelable, so it can
        // only be closed through its buttons.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
        mCurrentDialog = dialog;
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.show();
    }

    public interface PermissionCheckCallback {
        void onResult(boolean result);
    }
}
