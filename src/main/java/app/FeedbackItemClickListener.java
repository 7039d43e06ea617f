/*
 * Handles taps on a list of feedback options. Position 0, and any position other than 1, opens the
 * feedback screen through the shower. Position 1 tries to start an activity in another installed
 * app with a view action and a URL read from config. If that launch reports failure, a toast asks
 * the user to install the app.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.feedback.FeedbackLauncher;
import com.iflytek.inputmethod.dependency.R;

public final class FeedbackItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * Context used both to launch the external activity and to load the prompt string.
     */
    final Context context;
    final FeedbackLauncher.FeedbackShower feedbackShower;
    /**
     * Package of the app whose activity position 1 starts.
     */
    final String packageName;

    public FeedbackItemClickListener(final FeedbackLauncher.FeedbackShower shower, final Context context,
                                     final String pkgName) {
        feedbackShower = shower;
        this.context = context;
        packageName = pkgName;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View parent, int position, long id) {
        // Only the row position is used; the view and id arguments are ignored.
        switch (position) {
            case 0:
                // 意见
                feedbackShower.launchFeedback();
                break;
            case 1:
                // The browsable category goes with the VIEW action, so the URL is delivered as a
                // link for the target activity to open.
                final String categorys[] = new String[]{
                        "android.intent.category.BROWSABLE"
                };
                // The URL comes from the non-blocking lookup and may be absent if config is not
                // loaded yet; the boolean reports whether the launch happened.
                final boolean result = PackageUtils.lauchExternalActivity(context,
                        packageName, "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI",
                        "android.intent.action.VIEW", categorys, UrlAddresses.getUrlNonblocking("weixinpublicaddr"));
                // false means the activity could not be started, for example when the target app
                // is not installed.
                if (!result) {
                    feedbackShower.showToast(context
                            .getString(R.string.setting_suggestion_feedback_weixin_install_prompt));
                }

                // 微信回访
                break;
            // Any position past 1 falls back to the same action as position 0.
            default:
                feedbackShower.launchFeedback();
                break;
        }
    }
}
