/*
 * On a click of the bound view, calls SettingLauncher.launch with the detail activity and the
 * fixed value 4096.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

public class PluginDetailSettingsClickListener implements View.OnClickListener {

    final PluginDetailActivity detailActivity;

    public PluginDetailSettingsClickListener(PluginDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        SettingLauncher.launch(detailActivity, 4096);
    }
}
