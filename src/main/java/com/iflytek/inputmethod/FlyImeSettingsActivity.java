/*
 * Settings entry splash that runs the shared splash setup and then creates a LaunchLogger for the
 * bundle context with false.
 */
package com.iflytek.inputmethod;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.wizard.AbsSplashActivity;
import com.iflytek.inputmethod.wizard.LaunchLogger;

public class FlyImeSettingsActivity extends AbsSplashActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        new LaunchLogger(getBundleContext(), false);
    }
}
