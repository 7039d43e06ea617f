/*
 * On click, opens settings through SettingLauncher from the detail activity, passing the fixed
 * argument 4096.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.process.biubiu.view.BiuBiuDetailActivity;

public class BiuBiuSettingsClickListener implements View.OnClickListener {
    final BiuBiuDetailActivity activity;

    public BiuBiuSettingsClickListener(BiuBiuDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        SettingLauncher.launch(activity, 4096);
    }
}
