/*
 * Forwards launchMmpActivityWithCloseButton, with its arguments unchanged, to CommonSettingUtils.
 * The generic call entry point handles no method and always returns null.
 */
package app;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.plugin.interfaces.pretend.IPluginPretendCallback;

public class PluginPretendCallback implements IPluginPretendCallback {

    @Override
    public Bundle call(String method, Bundle params) {
        return null;
    }

    @Override
    public void launchMmpActivityWithCloseButton(Context activity, String label,
            String logoPath, boolean mIsSecondary, int showSpecification) {
        CommonSettingUtils.launchMmpActivityWithCloseButton(
                activity, label, logoPath, mIsSecondary, showSpecification);
    }
}
