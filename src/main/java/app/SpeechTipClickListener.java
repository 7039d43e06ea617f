/*
 * Click handler for the help link in the speech error dialog. It hides the soft window, opens the
 * remote permission help page titled with the failure-reason string and logs the click.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.main.R;

class SpeechTipClickListener implements View.OnClickListener
{
    final VipTrialGuide controller;

    SpeechTipClickListener(VipTrialGuide controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View view)
    {
        controller.imeConfig.hideSoftWindow();

        String url = UrlAddresses
                .getUrlNonblocking("speechpermissiontipaddr");
        CommonSettingUtils.launchMmpActivity(controller.context, url, controller.context
                        .getString(R.string.permission_failure_reason), true,
                -1);
        // Same opcode as the error dialog's close button, but value "2" tells a link click apart
        // from a close.
        controller.collectOpLog("FT61002", "d_show", "2");
    }
}
