/*
 * Builds the dialogs and starts the requests for the app's three runtime permissions: contacts,
 * phone state and storage. The explaining dialog shows a tip followed by one description line per
 * permission. Its button runs a click listener built from the activity, permissions and listeners,
 * while requestSinglePermission goes straight to DynamicPermissionHelper. The settings dialog
 * picks a title and message per permission and, in its two-argument form, opens the system's app
 * details page. Every create method returns the dialog without showing it, so the caller must call
 * show.
 */
package com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.listener.MultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.PermissionListener;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.main.R;

import java.util.HashMap;
import java.util.Map;

import app.MultiPermissionDialogClickListener;
import app.SinglePermissionDialogClickListener;

/**
 * The app's way of asking for runtime permissions: a dialog first says what each permission is
 * for, its button starts the system request; a permission denied for good leads to the app's
 * settings page.
 */
public final class ImeDynamicPermissionHelper {

    /**
     * Told when the user confirmed the explaining dialog (the request is about to be made).
     */
    public interface OnPreDialogClickListener {
        void onClicked();
    }

    private ImeDynamicPermissionHelper() {
    }

    /**
     * Storage is needed for the dictionaries and resources: without it the keyboard cannot work,
     * so it is asked for again at every entry.
     */
    public static boolean isForcePermission(String permission) {
        // Only WRITE_EXTERNAL_STORAGE counts; every other permission, including the storage read
        // permission, returns false.
        return Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission);
    }

    private static int descriptionOf(String permission) {
        // Any permission other than contacts and phone state, storage or not, gets the storage
        // text.
        if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return R.string.dynamic_permission_dialog_contacts_desc;
        }
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return R.string.dynamic_permission_dialog_phone_desc;
        }
        return R.string.dynamic_permission_dialog_storage_desc;
    }

    private static String message(Context context, String[] permissions) {
        // For {READ_CONTACTS, WRITE_EXTERNAL_STORAGE} the message is the tip, a newline and the
        // contacts line, then a newline and the storage line. An empty array leaves only the tip.
        StringBuilder builder = new StringBuilder(context.getString(R.string.dynamic_permission_dialog_tip));
        for (String permission : permissions) {
            builder.append('\n').append(context.getString(descriptionOf(permission)));
        }
        return builder.toString();
    }

    /**
     * The explaining dialog for the permissions; the button runs the positive listener.
     */
    public static Dialog createDynamicPermissionsPreTipDialog(Activity activity, String[] permissions,
                                                              DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.dynamic_permission_dialog_title)
                .setMessage(message(activity, permissions))
                .setPositiveButton(R.string.dynamic_permission_dialog_button, positiveListener)
                .create();
    }

    public static Dialog requestMultiplePermissionsWithPreDialog(Activity activity, String[] permissions,
                                                                 MultiplePermissionsListener listener,
                                                                 OnPreDialogClickListener preDialogListener) {
        // The activity, permissions and both listeners go into the click listener; nothing is
        // requested until the dialog's button is pressed.
        return createDynamicPermissionsPreTipDialog(activity, permissions,
                new MultiPermissionDialogClickListener(activity, permissions, listener, preDialogListener));
    }

    public static Dialog requestSinglePermissionWithPreDialog(Activity activity, String permission,
                                                              PermissionListener listener,
                                                              OnPreDialogClickListener preDialogListener) {
        // The one permission is wrapped in a one-element array so the same dialog builder and
        // message text apply.
        return createDynamicPermissionsPreTipDialog(activity, new String[]{permission},
                new SinglePermissionDialogClickListener(activity, permission, listener, preDialogListener));
    }

    /**
     * Asks the system at once, without an explaining dialog.
     */
    public static void requestSinglePermission(Context context, String permission, PermissionListener listener) {
        // The application context, not the caller's context, becomes the shared requester's
        // context.
        DynamicPermissionHelper.withContext(context.getApplicationContext())
                .withPermission(permission)
                .withListener(listener)
                .check();
    }

    /**
     * For a permission denied for good: explains it and offers the app's settings page.
     */
    public static Dialog createGoToAppInfoDialog(Activity activity, String permission,
                                                 DialogInterface.OnClickListener goToSettingsListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        int title;
        int message;
        // Same three-way choice as descriptionOf: contacts, phone state, and storage texts for
        // anything else.
        if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            title = R.string.dynamic_permission_dined_dialog_contacts_title;
            message = R.string.dynamic_permission_dined_dialog_contacts_msg;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = R.string.dynamic_permission_dined_dialog_phone_title;
            message = R.string.dynamic_permission_dined_dialog_phone_msg;
        } else {
            title = R.string.dynamic_permission_dined_dialog_storage_title;
            message = R.string.dynamic_permission_dined_dialog_storage_msg;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dynamic_permission_dined_dialog_positive_button, goToSettingsListener)
                .setNegativeButton(R.string.dynamic_permission_dined_dialog_negative_button, cancelListener)
                .create();
    }

    public static Dialog createGoToAppInfoDialog(final Activity activity, String permission) {
        return createGoToAppInfoDialog(activity, permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the settings page is opened, so it is not still
                // open when the user comes back.
                dialog.dismiss();
                openAppInfo(activity);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The system's page of this app, where permissions can be granted.
     */
    public static void openAppInfo(Context context) {
        // The URI is package:<this app's package name>, which tells the details settings screen
        // which app to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // The context may not be an activity, and starting an activity from such a context needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Logs which of the three permissions the app holds (opcode, where it was asked from).
     */
    public static void collectOpLog(String opCode, String from, boolean hasStorage, boolean hasPhone, boolean hasContacts) {
        // Each flag becomes "1" or "0". Storage held, phone not held and contacts held give
        // d_storage=1, d_phone=0, d_contacts=1.
        Map<String, String> map = new HashMap<String, String>();
        map.put("opcode", opCode);
        map.put("d_from", from);
        map.put("d_storage", hasStorage ? "1" : "0");
        map.put("d_phone", hasPhone ? "1" : "0");
        map.put("d_contacts", hasContacts ? "1" : "0");
        LogAgent.collectOpLog(map);
    }
}
