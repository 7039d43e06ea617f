package app;

import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.process.clipboard.view.ClipBoardDetailActivity;

/**
 * The toolbar row of the clipboard detail screen: opens the settings (code 4096), as the other
 * detail screens' rows do.
 */
public class ClipBoardSettingsClickListener implements View.OnClickListener {
    final ClipBoardDetailActivity activity;

    public ClipBoardSettingsClickListener(ClipBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingLauncher.launch(activity, 4096);
    }
}
