/*
 * Checkbox listener that stores each new checked state in RunConfig as the setting to stop showing
 * the install SD tip, so unchecking writes false again.
 */
package app;

import android.widget.CompoundButton;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class NoLongerShowSdTipListener implements CompoundButton.OnCheckedChangeListener {
    final InstallGuideDialogs dialogs;

    NoLongerShowSdTipListener(InstallGuideDialogs installguidedialogs) {
        this.dialogs = installguidedialogs;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        RunConfig.setNoLongerShowInstallSdTip(flag);
    }
}
