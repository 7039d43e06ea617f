/*
 * Runs the shared splash setup and creates a LaunchLogger with true, unlike the other splash
 * activities here, which pass false.
 */
package com.iflytek.inputmethod;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.common.util.BadgeUtils;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.wizard.AbsSplashActivity;
import com.iflytek.inputmethod.wizard.LaunchLogger;

/**
 * Launcher entry; clears the notification badge when started.
 */
public class LauncherActivity extends AbsSplashActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        new LaunchLogger(getBundleContext(), true);

        // Nothing is cleared when no badge count is stored; resetting the stored count to 0 keeps
        // later launches from clearing again.
        if (AssistSettings.getNotifyBadgeNumber() > 0)
        {
            BadgeUtils.clearBadge(this);
            AssistSettings.setNotifyBadgeNumber(0);
        }
    }
}
