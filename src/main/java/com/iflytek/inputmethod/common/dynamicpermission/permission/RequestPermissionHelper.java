/*
 * Builds and shows the dialogs that guide the user toward granting runtime permissions for
 * external storage, contacts and phone state. Each entry method first checks whether the
 * permissions are already held; if so, it runs the OnPermissionGranted callback and builds no
 * dialog. Otherwise, the caller's count of earlier refusals picks the path. Below
 * TIMES_ALLOW_USER_DENIED, the dialog carries the permission list to request. At or above it, a
 * guidance dialog carries a SHOW_* code instead, and showToast maps that code to a tip string. The
 * Activity overloads show their dialog at once, while every method that returns a Dialog leaves
 * showing it to the caller.
 */
package com.iflytek.inputmethod.common.dynamicpermission.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.SimpleDismissClickListener;
import app.StyledPermissionSettingsClickListener;
import app.RequestPermissionsOnDismissListener;
import app.RequestPermissionActivityLauncher;
import app.RequestPermissionActivityLauncherWithListener;
import app.PlainDismissClickListener;
import app.SettingsToastDismissListener;
import app.PermissionSettingsClickListener;
import app.ToastShowRunnable;
import app.PermissionRequestClickListener;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.dependency.R;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionHelper {

    private static final String TAG = "RequestPermissionHelper";

    /**
     * 连续拒绝权限的次数，达到这个次数后需要弹框提示去系统设置中打开权限
     */
    public static final int TIMES_ALLOW_USER_DENIED = 2;

    /**
     * requestcode
     */
    public static final int SHOW_RECORD_PERMISSION_TOAST = 0;
    /**
     * Each SHOW_* code selects one tip string in showToast. Callers of requestPermissionsToAppInfo
     * in this class pass these codes as its requestCode, so the settings path for each permission
     * set stays tied to its own tip.
     */
    public static final int SHOW_CONTACTS_AND_PHONE_PERMISSION_TOAST = 1;
    public static final int SHOW_CONTACTS_PERMISSION_TOAST = 2;
    public static final int SHOW_PHONE_PERMISSION_TOAST = 3;
    public static final int SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST = 4;

    /**
     * Starts the permission activity by class name and hands it the raw permission array under
     * RequestPermissionKey.KEY_PERMISSIONS. No grant check and no dialog happen here.
     */
    public static void simpleRequestPermissions(Context context, String[] permissions) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(RequestPermissionKey.KEY_PERMISSIONS, permissions);
        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.permission.RequestPermissionActivity");
        // NEW_TASK lets this start from a non-Activity context, which Android otherwise rejects.
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task, clears the activities
        // above it, and delivers the new extras through onNewIntent instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 申请外置存储权限
     */
    public static void requestExternalStoragePermission(Activity activity, String title, String content, String buttonContent
            , String againContent, int requestCode, int currentTimes, OnPermissionGranted onPermissionListener) {
        // If the permission is already granted, the work runs and the method returns without a
        // dialog. A null listener simply means nothing runs.
        if (RequestPermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (null != onPermissionListener) {
                onPermissionListener.doWork();
            }
            return;
        }
        // currentTimes is the caller's count of earlier refusals, and TIMES_ALLOW_USER_DENIED is
        // 2. Values 0 and 1, and any negative value, take the request dialog; 2 and above take the
        // settings dialog. This overload shows the dialog itself and returns nothing.
        if (currentTimes < TIMES_ALLOW_USER_DENIED) {
            requestPermissions(activity, title, content, buttonContent
                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            // On the settings path, againContent replaces content as the message, and
            // SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST selects the storage tip.
            requestPermissionsToAppInfo(activity, title, againContent
                    , buttonContent, SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST).show();
        }
    }

    /**
     * 申请外置存储权限
     */
    public static Dialog requestExternalStoragePermission(final Context context, String title, String content, String buttonContent
            , String againContent, int currentTimes, OnPermissionGranted onPermissionListener) {
        // The dialog stays null when the permission is already held, so a null return means no
        // dialog is needed. Otherwise the dialog comes back unshown, and the caller must call
        // show().
        Dialog dialog = null;

        if (RequestPermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (null != onPermissionListener) {
                onPermissionListener.doWork();
            }
        } else {
            // Uses the same threshold split as the Activity overload, but the request path here
            // takes no requestCode.
            if (currentTimes < TIMES_ALLOW_USER_DENIED) {
                dialog = requestPermissions(context, title, content, buttonContent
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                dialog = requestPermissionsToAppInfo(context, title, againContent
                        , buttonContent, SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST);
            }
        }
        return dialog;
    }




    /**
     * 同时申请通讯录和电话权限
     */
    public static void requestContactsAndPhonePermissions(Context context, int currentTimes,
                                                   OnPermissionGranted onPermissionListener) {

        // Both permissions are checked in one call, so a single result list decides among the
        // branches below.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        List<String> permissRequest = RequestPermissionUtil.checkPermissions(context, permissions);

        // A null or empty result is treated as everything granted. The work runs directly and no
        // dialog is built.
        if (null == permissRequest || permissRequest.size() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "1, contact and phone permission has been granted, do work..");
            }
            if (null != onPermissionListener) {
                onPermissionListener.doWork();
            }
        } else {
             // At most one branch below sets this. If the result holds a single entry that is
             // neither permission, no branch matches, the dialog stays null and nothing is shown.
             Dialog dialog = null;
            // 1.全部未申请
            if (permissRequest.size() == 2) {
                if (currentTimes < TIMES_ALLOW_USER_DENIED) {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "2.1, both contact and phone permission has not been granted, request permissions");
                    }

                    dialog = requestPermissions(context, context.getString(R.string.request_contacts_and_phone_permission_title)
                            , context.getString(R.string.request_contacts_and_phone_permission_content)
                            , context.getString(R.string.request_permission_button_text)
                            , new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE});

                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "2.2, both contact and phone permission has not been granted, go to app info");
                    }

                    dialog = requestPermissionsToAppInfo(context, context.getString(R.string.request_contacts_and_phone_permission_title)
                            , context.getString(R.string.request_contacts_and_phone_permission_again_content)
                            , context.getString(R.string.request_permission_button_text), SHOW_CONTACTS_AND_PHONE_PERMISSION_TOAST);
                }

            } else if (permissRequest.get(0).equals(Manifest.permission.READ_CONTACTS)) {
                // The single entry is READ_CONTACTS, so only the contacts permission is requested
                // or pointed to in settings, with its own title and texts.
                if (currentTimes < TIMES_ALLOW_USER_DENIED) {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "3.1, only contact permission has not been granted, request permission");
                    }

                    dialog = requestPermissions(context, context.getString(R.string.request_contacts_permission_title)
                            , context.getString(R.string.request_contacts_permission_content)
                            , context.getString(R.string.request_permission_button_text)
                            , new String[]{Manifest.permission.READ_CONTACTS});

                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "3.2, only contact permission has not been granted, go to app info");
                    }

                    dialog = requestPermissionsToAppInfo(context, context.getString(R.string.request_contacts_permission_title)
                            , context.getString(R.string.request_contacts_permission_again_content)
                            , context.getString(R.string.request_permission_button_text), SHOW_CONTACTS_PERMISSION_TOAST);
                }
            } else if (permissRequest.get(0).equals(Manifest.permission.READ_PHONE_STATE)) {
                // The single entry is READ_PHONE_STATE, so only the phone permission is handled,
                // and the settings path uses SHOW_PHONE_PERMISSION_TOAST.
                if (currentTimes < TIMES_ALLOW_USER_DENIED) {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "3.3, only phone permission has not been granted, request permission");
                    }

                    dialog = requestPermissions(context, context.getString(R.string.request_phone_permission_title)
                            , context.getString(R.string.request_phone_permission_content)
                            , context.getString(R.string.request_permission_button_text)
                            , new String[]{Manifest.permission.READ_PHONE_STATE});

                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "3.4, only phone permission has not been granted, go to app info");
                    }

                    dialog = requestPermissionsToAppInfo(context, context.getString(R.string.request_phone_permission_title)
                            , context.getString(R.string.request_phone_permission_again_content)
                            , context.getString(R.string.request_permission_button_text), SHOW_PHONE_PERMISSION_TOAST);
                }
            }
            // The helpers called above return unshown dialogs, so this method shows the dialog
            // itself. Callers get no reference to it.
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    /**
     * Shows the dialog immediately. The permissions and requestCode are handed to the dismiss
     * listener, not to the button, so its work is tied to the dialog closing rather than to a
     * particular click.
     */
    public static void requestPermissions(Activity activity, String title, String content,
                                          String buttonContent, final String[] permissions, final int requestCode) {

        Dialog alertDialog = DialogUtils.createAlertDialog(activity, title, content, new SimpleDismissClickListener(),
                buttonContent);

        alertDialog.setOnDismissListener(new RequestPermissionsOnDismissListener(activity, permissions, requestCode));
        alertDialog.show();
    }

    /**
     * 请求权限弹框，点击按钮后申请权限
     */
    public static Dialog requestPermissions(Context context, String title, String content,
                                            String buttonContent, final String[] permissions) {

        // Here the permissions ride on the button's click listener instead of a dismiss listener,
        // and the dialog is returned unshown.
        Dialog alertDialog = DialogUtils.createAlertDialog(context, title,
                content, new RequestPermissionActivityLauncher(permissions, context), buttonContent);

        return alertDialog;
    }

    /**
     * 请求权限弹框，点击按钮后申请权限
     */
    public static Dialog requestPermissions(Context context, String title, String content,
                                            String buttonContent, final String[] permissions, DialogInterface.OnClickListener listener) {

        // Same as the overload above, except the caller's listener is also passed to the button's
        // click handler.
        Dialog alertDialog = DialogUtils.createAlertDialog(context, title,
                content, new RequestPermissionActivityLauncherWithListener(permissions, context, listener), buttonContent);

        return alertDialog;
    }

    /**
     * 手动权限的申请引导弹框，点击按钮跳转到APP配置界面
     */
    public static Dialog requestPermissionsToAppInfo(Context context, String title, String content,
                                                     String buttonContent, int requestCode) {
        // The button gets a plain click listener. The requestCode, one of the SHOW_* codes, goes
        // to the dismiss listener instead, so it is tied to the dialog closing.
        final Dialog alertDialog = DialogUtils.createAlertDialog(context, title,
                content, new PlainDismissClickListener(), buttonContent);
        alertDialog.setOnDismissListener(new SettingsToastDismissListener(context, requestCode));
        return alertDialog;
    }

    /**
     * 手动权限的申请引导弹框，点击按钮跳转到APP配置界面
     */
    public static Dialog requestPermissionsToAppInfo(Context context, String title, String content,
                                                     String buttonContent, int requestCode, DialogInterface.OnClickListener clickListener) {
        // This variant sets no dismiss listener. The requestCode and the caller's listener both go
        // to the button's click listener.
        Dialog alertDialog = DialogUtils.createAlertDialog(context, title,
                content, new PermissionSettingsClickListener(context, clickListener, requestCode), buttonContent);
        return alertDialog;
    }

    /**
     * Maps a SHOW_* code to its tip string and shows it as a long toast. An unrecognised code,
     * such as 5, falls to the default case and leaves the text empty.
     */
    public static void showToast(Context context, int requestCode) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        String content = "";
        switch (requestCode) {
            case SHOW_RECORD_PERMISSION_TOAST:
                content = context.getString(R.string.request_record_permission_toast_tip);
                break;
            case SHOW_CONTACTS_AND_PHONE_PERMISSION_TOAST:
                content = context.getString(R.string.request_contacts_and_phone_permission_toast_tip);
                break;
            case SHOW_CONTACTS_PERMISSION_TOAST:
                content = context.getString(R.string.request_contacts_permission_toast_tip);
                break;
            case SHOW_PHONE_PERMISSION_TOAST:
                content = context.getString(R.string.request_phone_permission_toast_tip);
                break;
            case SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST:
                content = context.getString(R.string.request_external_storage_permission_toast_tip);
                break;
            default:
                break;
        }
        // Gravity is set on the toast before it is handed to ToastUtils, so the tip appears
        // mid-screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        Toast shownToast = ToastUtils.showToastTip(context, toast, content);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, usually the main thread. After 3000 ms, the runnable receives the toast
        // instance that showToastTip returned.
        new Handler().postDelayed(new ToastShowRunnable(shownToast), 3000);
    }


    /**
     * 申请外置存储权限（带样式的弹框）
     */
    public static Dialog requestExternalStoragePermissionWithStyle(final Context context, String title, String content, String buttonContent
            , String againContent, int currentTimes, OnPermissionGranted onPermissionGranted) {
        // Follows the same flow and threshold as the unstyled Context overload and differs only in
        // the dialog builders it calls. A null return still means no dialog is needed.
        Dialog dialog = null;

        if (RequestPermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (null != onPermissionGranted) {
                onPermissionGranted.doWork();
            }
        } else {
            if (currentTimes < TIMES_ALLOW_USER_DENIED) {
                dialog = requestPermissionsWithStyle(context, title, content, buttonContent
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                dialog = requestPermissionsToAppInfoWithStyle(context, title, againContent
                        , buttonContent, SHOW_EXTERNAL_STORAGE_PERMISSION_TOAST);
            }
        }
        return dialog;
    }

    /**
     * 请求权限弹框，点击按钮后申请权限
     */
    public static Dialog requestPermissionsWithStyle(Context context, String title, String content,
                                                     String buttonContent, final String[] permissions) {

        // The permissions go to the button's click listener, and the dialog is returned unshown.
        final Dialog alertDialog = DialogUtils.createAlertDialog(context, title,
                content, new PermissionRequestClickListener(permissions, context), buttonContent);
        return alertDialog;
    }

    /**
     * 手动权限的申请引导弹框，点击按钮跳转到APP配置界面
     */
    public static Dialog requestPermissionsToAppInfoWithStyle(Context context, String title, String content,
                                                              String buttonContent, int requestCode) {
        // Unlike requestPermissionsToAppInfo, this sets no dismiss listener, so the requestCode
        // reaches only the button's click listener.
        final Dialog alertDialog = DialogUtils.createAlertDialog(context, title,
                content, new StyledPermissionSettingsClickListener(context, requestCode), buttonContent);
        return alertDialog;
    }

}
