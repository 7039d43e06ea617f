/*
 * Splash activity whose switch to settings either shows a privacy declaration dialog or launches
 * the settings screen through SettingLauncher. When getOurInputMethodState returns 2 and
 * PrivacyAuthManager requires the declaration, the dialog is shown and settings are not launched.
 * The dialog is created once, reused and dismissed in onDestroy.
 */
package com.iflytek.inputmethod;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.LauncherSettingsCallback;
import app.PrivacyAuthManager;

import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.wizard.AbsSplashActivity;
import com.iflytek.inputmethod.wizard.LaunchLogger;

/**
 * Launcher splash.
 */
public class LauncherSettingsActivity extends AbsSplashActivity
{
    private Dialog settingsDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        new LaunchLogger(getBundleContext(), false);
    }

    @Override
    public void onSwitchToSettings()
    {
        int extra;

        // Each branch picks a different flag value for SettingLauncher, and the declaration check
        // applies only in the state-2 branch.
        if (ImeUtils.getOurInputMethodState(this) == 2)
        {
            extra = 1824;
            if (PrivacyAuthManager.shouldShowAuthDecl())
            {
                // Created lazily once and reused; the isShowing check avoids showing it again on
                // repeated calls.
                if (settingsDialog == null)
                {
                    settingsDialog = PrivacyAuthManager.createFirstDialog(this,
                            new LauncherSettingsCallback(this));
                }

                if (!settingsDialog.isShowing())
                {
                    settingsDialog.show();
                }

                return;
            }
        }
        else
        {
            extra = 512;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("launch_view_from_type", 11008);

        SettingLauncher.launch(this, bundle, extra);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (settingsDialog != null)
        {
            // Dismissing here keeps the dialog window from outliving the activity.
            settingsDialog.dismiss();
        }
    }
}
