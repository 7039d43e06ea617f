package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;

/**
 * The guide shown while the keyboard is installed on the storage card: it stops working whenever
 * the card is removed, so the user is asked to move it to the phone storage. A checkbox turns the
 * guide off for good.
 */
public class InstallGuideDialogs {

    private final Context context;

    public InstallGuideDialogs(Context context) {
        this.context = context;
    }

    /**
     * True while the package lives on external storage and the user has not turned the tip off.
     */
    public boolean shouldShow() {
        if (RunConfig.isNoLongerShowInstallSdTip()) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    /**
     * The positive button runs the given listener (which opens createLaunchIntent); the checkbox
     * saves "no longer show" on every toggle.
     */
    public Dialog createDialog(DialogInterface.OnClickListener changeLocationListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.install_sdcard_check_dialog_layout, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.install_sdcard_checkbox);
        if (checkBox != null) {
            checkBox.setChecked(RunConfig.isNoLongerShowInstallSdTip());
            checkBox.setOnCheckedChangeListener(new NoLongerShowSdTipListener(this));
        }
        return DialogUtils.createCustomDialog(context,
                context.getString(R.string.setting_sdcard_install_guide_title), view,
                context.getString(R.string.button_text_confirm), changeLocationListener,
                context.getString(R.string.button_text_cancel), null);
    }

    /**
     * The system page of this package, where it can be moved to the phone storage.
     */
    public Intent createLaunchIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }
}
