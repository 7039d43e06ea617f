/*
 * Receives download lifecycle events and reflects them on a PluginDetailActivity through its
 * static accessors. Status changes and progress go straight through. Adds and removals are first
 * matched by URL against the server summary's download URL, so events for other downloads leave
 * the screen alone. When both a local and a server summary exist, the result goes to the update
 * button state; otherwise it goes to the overall show state.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

public class PluginDetailDownloadCallback extends DownloadTaskCallBack {

    /**
     * A strong reference, unlike the handlers, so the activity stays reachable for as long as this
     * callback is.
     */
    final PluginDetailActivity detailActivity;

    public PluginDetailDownloadCallback(PluginDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo downloadObserverInfo) {
        Logging.i("PluginDetailActivity", "onStatusChanged: " + downloadObserverInfo.getStatus());
        PluginDetailActivity.accessApplyDownloadInfo(detailActivity, downloadObserverInfo);
    }

    @Override
    public void onRemoved(DownloadObserverInfo downloadObserverInfo) {
        Logging.i("PluginDetailActivity", "onRemoved: " + downloadObserverInfo.getStatus());
        // Acts on a removal only while the show state is 1, the value onAdded sets for a matching
        // download.
        if (PluginDetailActivity.getShowState(detailActivity) == 1) {
            String objUrl = downloadObserverInfo.getUrl();
            String netUrl = null;
            // True only when both summaries exist, which routes the result to the button state
            // instead of the show state.
            boolean multiState = false;
            if (PluginDetailActivity.getLocalPluginSummary(detailActivity) != null
                    && PluginDetailActivity.getServerPluginSummary(detailActivity) != null) {
                multiState = true;
                netUrl = PluginDetailActivity.getServerPluginSummary(detailActivity).getDownloadUrl();
            } else if (PluginDetailActivity.getServerPluginSummary(detailActivity) != null) {
                netUrl = PluginDetailActivity.getServerPluginSummary(detailActivity).getDownloadUrl();
            }
            // With no server summary, netUrl stays null and nothing changes. Example: with no
            // local summary, if the removed task's URL equals the server URL, the show state
            // becomes 2 and is applied.
            if (netUrl != null && netUrl.equals(objUrl)) {
                if (multiState) {
                    PluginDetailActivity.setButtonState(detailActivity, 2);
                    PluginDetailActivity.accessSetUpdateButtonState(detailActivity, PluginDetailActivity.getButtonState(detailActivity));
                } else {
                    PluginDetailActivity.setShowState(detailActivity, 2);
                    PluginDetailActivity.accessApplyState(detailActivity, PluginDetailActivity.getShowState(detailActivity));
                }
            }
        }
    }

    @Override
    public void onProgress(DownloadObserverInfo downloadObserverInfo) {
        // Progress goes through the same accessor as status changes, but without logging.
        PluginDetailActivity.accessApplyDownloadInfo(detailActivity, downloadObserverInfo);
    }

    @Override
    public void onAdded(DownloadObserverInfo downloadObserverInfo) {
        Logging.i("PluginDetailActivity", "onAdded: " + downloadObserverInfo.getStatus());
        String objUrl = downloadObserverInfo.getUrl();
        String netUrl = null;
        boolean multiState = false;
        if (PluginDetailActivity.getLocalPluginSummary(detailActivity) != null
                && PluginDetailActivity.getServerPluginSummary(detailActivity) != null) {
            multiState = true;
            netUrl = PluginDetailActivity.getServerPluginSummary(detailActivity).getDownloadUrl();
        } else if (PluginDetailActivity.getServerPluginSummary(detailActivity) != null) {
            netUrl = PluginDetailActivity.getServerPluginSummary(detailActivity).getDownloadUrl();
        }
        // Uses the same URL match as onRemoved, but without the show-state guard, and sets state 1
        // instead of 2.
        if (netUrl != null && netUrl.equals(objUrl)) {
            if (multiState) {
                PluginDetailActivity.setButtonState(detailActivity, 1);
                PluginDetailActivity.accessSetUpdateButtonState(detailActivity, PluginDetailActivity.getButtonState(detailActivity));
            } else {
                PluginDetailActivity.setShowState(detailActivity, 1);
                PluginDetailActivity.accessApplyState(detailActivity, PluginDetailActivity.getShowState(detailActivity));
            }
        }
    }
}
