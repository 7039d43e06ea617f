/*
 * On its first resume, this activity picks a permission flow from the "from" extra. A keyboard
 * launch asks either for contacts alone or for a keyboard set of permissions, and a menu launch
 * asks for storage. Launch extras are read once in onCreate and kept in fields. The static
 * accessors let listener objects, each built with this activity, read those fields, open the
 * plugin detail page and show dialogs through the same single-dialog slot. Stopping the activity
 * logs which of three permissions are held and finishes it, so each instance runs at most one
 * request flow.
 */
package com.iflytek.inputmethod.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.ServiceRegistry;
import app.BusinessHub;
import app.FinishOnPermissionListener;
import app.KeyboardRequestRecordListener;
import app.KeyboardRequestRecordListenerTwo;
import app.StoragePermissionListener;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionUtil;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.MultiplePermissionsListenerOnKeyboard;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.SinglePermissionListenerOnKeyboard;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

public class DynamicPermissionMainActivity extends FlytekActivity {

    private BusinessHub mPermissionService;

    /**
     * 请求来源：from_keyboard 键盘发起，from_logo_menu 菜单发起
     */
    private String mFromSource;

    /**
     * true 获取存储权限后跳转到插件详情页
     * false，不跳转
     */
    private boolean mIsGotoPlugin;

    private Bundle mPluginBundle;
    private String mPluginPackage;
    private String mViewType;
    private String mDownloadOrigin;

    private Bundle mLaunchSettingBundle;
    /**
     * Here -1 means "launch no settings page". onCreate replaces it with the extra or with 768, so
     * it stays -1 only if a caller passes -1 explicitly.
     */
    private int mLaunchSettingViewType = -1;

    /**
     * onCreate defaults this to true, so a keyboard launch without the extra asks only for
     * contacts.
     */
    private boolean mOnlyContactsNewUi;

    /**
     * 已经进入onResume方法
     */
    private boolean mInitialed;

    /**
     * 当前显示的Dialog
     */
    private Dialog mCurrentDialog;

    /**
     * Activity已经进入onDestroy方法
     */
    private boolean mDestroyed;

    // 供权限回调监听器访问
    public static Bundle getLaunchSettingBundle(DynamicPermissionMainActivity activity) {
        return activity.mLaunchSettingBundle;
    }

    /**
     * Goes through showDialog, so dialogs raised by listeners also replace any open dialog and are
     * ignored after onDestroy.
     */
    public static void showPermissionDialog(DynamicPermissionMainActivity activity, Dialog dialog) {
        activity.showDialog(dialog);
    }

    public static int getLaunchSettingViewType(DynamicPermissionMainActivity activity) {
        return activity.mLaunchSettingViewType;
    }

    public static boolean isGotoPlugin(DynamicPermissionMainActivity activity) {
        return activity.mIsGotoPlugin;
    }

    public static void launchPluginDetail(DynamicPermissionMainActivity activity) {
        activity.openPluginDetail();
    }

    /**
     * The plugin bundle takes precedence: download_origin is sent only when no bundle was
     * supplied, and the view type sent is always "DetailView".
     */
    private void openPluginDetail() {
        Intent intent = new Intent(getApplicationContext(), PluginDetailActivity.class);
        intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE, mPluginPackage);
        intent.putExtra("key_view_type", "DetailView");
        if (mPluginBundle != null) {
            intent.putExtra(PluginDetailActivity.PLUGIN_DEFAULT_BUNDLE, mPluginBundle);
        } else {
            intent.putExtra("download_origin", mDownloadOrigin);
        }
        // CLEAR_TOP together with SINGLE_TOP hands the intent to an existing PluginDetailActivity
        // at the top of the stack instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Logging.isDebugLogging()) {
            Logging.i("DynamicPermission", "onCreate");
        }
        // Cleared so that onResume runs the request flow exactly once for this instance.
        mInitialed = false;
        mPermissionService = (BusinessHub) ServiceRegistry.acquireService(this, 19);
        Intent intent = getIntent();
        mFromSource = intent.getStringExtra("from");
        mIsGotoPlugin = intent.getBooleanExtra("is_goto_plugin", false);
        mPluginBundle = intent.getBundleExtra("plugin_bundle");
        mPluginPackage = intent.getStringExtra("key_plugin_package");
        mViewType = intent.getStringExtra("key_view_type");
        mDownloadOrigin = intent.getStringExtra("download_origin");
        mLaunchSettingBundle = intent.getBundleExtra("launch_setting_bundle");
        mLaunchSettingViewType = intent.getIntExtra("launch_setting_view_type", 768);
        mOnlyContactsNewUi = intent.getBooleanExtra("only_contacts_new_ui", true);
        mDestroyed = false;
    }

    /**
     * Extras are not re-read here, so a new intent delivered to a live instance keeps the request
     * values from onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Logging.isDebugLogging()) {
            Logging.i("DynamicPermission", "onNewIntent");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDestroyed = false;
        if (Logging.isDebugLogging()) {
            Logging.i("DynamicPermission", "onResume");
        }
        // Showing a dialog or the system permission prompt pauses and resumes this activity;
        // without this flag each resume would start the request again.
        if (!mInitialed) {
            // A missing or unknown "from" value requests nothing, and the activity stays until
            // onStop finishes it.
            if ("from_keyboard".equals(mFromSource)) {
                if (mOnlyContactsNewUi) {
                    requestContactsPermission();
                } else {
                    requestKeyboardPermissions();
                }
            } else if ("from_logo_menu".equals(mFromSource)) {
                requestStoragePermission();
            }
            mInitialed = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //埋点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checked only on M and later, where permissions are granted at runtime.
            boolean hasStoragePermission = DynamicPermissionUtil.checkPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasPhonePermission = DynamicPermissionUtil.checkPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
            boolean hasContactsPermission = DynamicPermissionUtil.checkPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS);
            // The second argument is "1" for a menu launch and "0" for every other source,
            // including keyboard and unknown.
            ImeDynamicPermissionHelper.collectOpLog("FT84002", "from_logo_menu".equals(mFromSource) ? "1" : "0", hasStoragePermission, hasPhonePermission, hasContactsPermission);
        }
        // Leaving the screen ends the activity, so any later launch starts a fresh instance with
        // fresh extras.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Dismissed here so no dialog window outlives the activity.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
    }

    /**
     * 请求读取联系人权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestContactsPermission() {
        // The returned boolean is discarded.
        shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
        ImeDynamicPermissionHelper.requestSinglePermission(getApplicationContext(), Manifest.permission.READ_CONTACTS, new FinishOnPermissionListener(DynamicPermissionMainActivity.this));
    }

    /**
     * 请求键盘所需要的权限。首次请求时为：WRITE_EXTERNAL_STORAGE，READ_PHONE_STATE，READ_CONTACTS，之后只请求WRITE_EXTERNAL_STORAGE
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestKeyboardPermissions() {
        String[] keyboardDeniedPermissions;
        boolean keyboardRequestMultiplePermissions = false;
        //判断是否为第一次请求键盘的动态权限
        if (RunConfig.getDynamicPermissionKeyboardRequestTimes() == 0) {
            keyboardRequestMultiplePermissions = true;
            // The returned array is treated as the permissions still to request. A null or empty
            // result ends the activity without a dialog.
            keyboardDeniedPermissions = DynamicPermissionUtil.checkPermissions(getApplicationContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS});
        } else {
            keyboardDeniedPermissions = DynamicPermissionUtil.checkPermissions(getApplicationContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        if (keyboardDeniedPermissions != null && keyboardDeniedPermissions.length > 0) {
            Dialog dialog;
            // Example: on the first request with storage and contacts missing, length 2 selects
            // the multiple-permission dialog. If only phone is missing, length 1 selects a single
            // dialog for that permission. Later requests always take the single path with storage.
            if (keyboardRequestMultiplePermissions && keyboardDeniedPermissions.length > 1) {
                dialog = ImeDynamicPermissionHelper.requestMultiplePermissionsWithPreDialog(this, keyboardDeniedPermissions, new MultiplePermissionsListenerOnKeyboard(DynamicPermissionMainActivity.this), new KeyboardRequestRecordListener(DynamicPermissionMainActivity.this));
            } else {
                dialog = ImeDynamicPermissionHelper.requestSinglePermissionWithPreDialog(this, keyboardDeniedPermissions[0], new SinglePermissionListenerOnKeyboard(DynamicPermissionMainActivity.this), new KeyboardRequestRecordListenerTwo(DynamicPermissionMainActivity.this));
            }
            // A null dialog means there is nothing to show, so the activity ends at once.
            if (dialog == null) {
                finish();
            } else {
                showDialog(dialog);
            }
        } else {
            finish();
        }
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        if (DynamicPermissionUtil.checkPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A settings page is launched only with a bundle, a view type other than -1 and no
            // plugin jump. Example: bundle present, type 768 and plugin jump set opens the plugin
            // page instead.
            if (mLaunchSettingBundle != null && mLaunchSettingViewType != -1 && !mIsGotoPlugin) {
                SettingLauncher.launch(getApplicationContext(), mLaunchSettingBundle, mLaunchSettingViewType);
            } else if (mIsGotoPlugin) {
                openPluginDetail();
            }
            // Once storage is already granted, the activity has nothing to wait for.
            finish();
        } else {
            // The activity stays open while the request runs; the listener holds this activity to
            // act on the result.
            ImeDynamicPermissionHelper.requestSinglePermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new StoragePermissionListener(DynamicPermissionMainActivity.this));
        }
    }

    private void showDialog(Dialog dialog) {
        // Showing a dialog on a destroyed activity would attach a window to a dead context.
        if (mDestroyed) {
            return;
        }
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
        mCurrentDialog = dialog;
        // Non-cancelable, so back presses or outside touches cannot skip the permission step.
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.show();
    }
}
