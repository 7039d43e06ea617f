package com.iflytek.inputmethod.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.NormalVersionUpdate;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.update.version.VersionUpdateLogUtils;
import com.iflytek.inputmethod.update.version.interfaces.UpdateListener;

/**
 * Opened from the app-update notification, whose intent carries nothing: the update that the
 * version check stored is offered as the keyboard offers it (the install dialog when its package
 * is already downloaded, else the update dialog whose button downloads it), logged as coming
 * from the notification. The screen only holds these dialogs and closes with them.
 */
public class UpdateDialogActivity extends FlytekActivity implements BundleServiceListener, IImeShow,
        UpdateListener {

    private NormalVersionUpdate mVersionUpdate;
    private Dialog mDialog;
    private Toast mTipToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getBundleContext().bindService(AssistProcessService.class.getName(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from a screen a dialog opened (the permission request): nothing is left to show
        if (mVersionUpdate != null && !isDialogShowing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        getBundleContext().unBindService(this);
        if (mVersionUpdate != null) {
            mVersionUpdate.destory();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(String name, Object obj, int serviceId) {
        if (obj == null || mVersionUpdate != null || isFinishing()) {
            return;
        }
        mVersionUpdate = new NormalVersionUpdate(this, (AssistProcessService) obj,
                VersionUpdateLogUtils.CALL_FROM_NOTIFICATION);
        mVersionUpdate.setDisplayCallback(this);
        mVersionUpdate.setUpdateListener(this);
        // the user asked, so none of the automatic rules hold it back
        if (!mVersionUpdate.checkShowUpdateDialog(true)) {
            finish();
        }
    }

    @Override
    public void onServiceDisconnected(String name, int serviceId) {
    }

    @Override
    public void onUpdateNoRef(int versionCode) {
        Settings.setVersionUpdateNoRef(versionCode);
    }

    @Override
    public int getNoRefVersion() {
        return Settings.getVersionUpdateNoRef();
    }

    @Override
    public boolean showDialog(Dialog dialog) {
        if (dialog == null || isFinishing()) {
            return false;
        }
        if (mDialog == null) {
            // the update or install dialog: the screen closes with it unless it opened another
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (!isDialogShowing()) {
                        finish();
                    }
                }
            });
        } else if (dialog != mDialog) {
            // the permission dialog keeps its own dismiss step; cancelling it closes the screen
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    finish();
                }
            });
        }
        mDialog = dialog;
        dialog.show();
        return true;
    }

    @Override
    public boolean showDialog(Dialog dialog, boolean dismissCurrentWindows) {
        return showDialog(dialog);
    }

    @Override
    public boolean showDialogNotDismissPopWindow(Dialog dialog) {
        return showDialog(dialog);
    }

    @Override
    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public boolean showPopup(int type, int visibility) {
        // no keyboard here, so no keyboard popups
        return false;
    }

    @Override
    public void dismissPopup(int type, int visibility) {
    }

    @Override
    public void showSystemSwitcherDialog() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }

    @Override
    public void lanchSettings(Bundle bundle, int requestCode) {
        SettingLauncher.launch(this, bundle, requestCode);
    }

    @Override
    public void showToastTip(String str) {
        mTipToast = ToastUtils.showToastTip(this, mTipToast, str);
    }

    @Override
    public void showToastTip(int strId) {
        showToastTip(getString(strId));
    }

    @Override
    public boolean launchActivity(Intent intent) {
        if (intent == null) {
            return false;
        }
        startActivity(intent);
        return true;
    }
}
