/*
 * Dialog button handler that opens the skin feedback page. It builds an AppConfig from the
 * activity's config source, turns it into a feedback URL with getFeedbackParam and FeedbackUtils,
 * and launches that URL titled with the feedback string.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.feedback.FeedbackUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class SkinFeedbackClickListener implements DialogInterface.OnClickListener
{
    final UserDefineHelperActivity activity;

    /**
     * Passed unchanged as the last argument of getFeedbackParam.
     */
    final int feedbackSource;

    public SkinFeedbackClickListener(UserDefineHelperActivity activity, int feedbackSource)
    {
        this.activity = activity;
        this.feedbackSource = feedbackSource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Both the config source and its config must be non-null; otherwise the click does
        // nothing.
        if (UserDefineHelperActivity.getAppConfigSource(activity) != null
                && UserDefineHelperActivity.getAppConfigSource(activity).getAppConfig() != null)
        {
            AppConfig config = new AppConfig(activity,
                    UserDefineHelperActivity.getAppConfigSource(activity).getAppConfig());
            String url = UrlAddresses.getUrlNonblocking("feedbackaddr");
            // The debug argument is 1 only when remote value "110087" equals 1, else 0.
            boolean isDebug = BlcConfig.getConfigValue("110087") == 1;
            url = FeedbackUtils.getFeedbackUrl(url, FeedbackUtils.getFeedbackParam(config, isDebug ? 1 : 0,
                    "skin",
                    3,
                    feedbackSource));

            // A null URL skips the launch, so the click has no visible effect.
            if (url != null)
            {
                CommonSettingUtils.launchMmpActivity(
                        activity,
                        url,
                        activity.getResources().getString(
                                R.string.setting_suggestion_feedback), true, -1);
            }
        }
    }
}
