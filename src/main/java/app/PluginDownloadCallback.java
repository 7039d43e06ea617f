/*
 * Keeps the plugin list in step with download events, using the list and adapter held by the
 * activity. The status, removed and added handlers require the UI thread and throw
 * IllegalThreadStateException on any other thread. They do nothing while the activity has no net
 * plugins or the event has no URL. Otherwise each one finds the first listed item that is not
 * local, or has an update, and whose net download URL equals the event URL. It rewrites that
 * item's state and redraws the adapter only when the adapter still shows this same item list.
 * Progress events are ignored.
 */
package app;

import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

import java.util.List;

public class PluginDownloadCallback extends DownloadTaskCallBack {

    final PluginActivity activity;

    public PluginDownloadCallback(PluginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        // The list and adapter are changed directly, and Android views must be changed on the UI
        // thread.
        if (!ThreadUtils.isUiThread()) {
            throw new IllegalThreadStateException("only the ui thread can do this.");
        }
        final String infoUrl = info.getUrl();
        if (!PluginActivity.getNetPlugins(activity).isEmpty() && null != infoUrl) {
            List<PluginItem> items = PluginActivity.getPluginItems(activity);
            for (int i = 0; i < items.size(); i++) {
                PluginItem item = items.get(i);
                // Items that are local without an update are never matched, so finished plugins
                // keep their state.
                if ((!item.isLocal() || item.isUpdated())
                        && item.getNetSummary()
                        .getDownloadUrl()
                        .equals(infoUrl)) {
                    int state = info.getStatus();
                    // 更新插件信息
                    int itemState = item.getState();
                    // Maps download status to item state. Statuses 1, 2 and 3 give 1; 4 gives 5; 5
                    // gives 2; 6 gives 3. Any other status except 8 keeps the item's current
                    // state.
                    switch (state) {
                        case 1:
                        case 2:
                        case 3:
                            itemState = 1;
                            break;
                        case 4:
                            itemState = 5;
                            break;
                        case 5:
                            itemState = 2;
                            break;
                        case 6:
                            itemState = 3;
                            break;
                        // Status 8 replaces the list entry with a fresh local item built from the
                        // plugin manager's holder, set to state 4 when the summary reports
                        // isThirdApkPlugin. Every status-8 path then returns, so the old item's
                        // state is not set and the adapter is not refreshed here.
                        case 8:
                            if (null != PluginActivity.getPluginManager(activity)) {
                                PluginHolder holder = PluginActivity.getPluginManager(activity)
                                        .getPluginHolder(
                                                item.getSummary().getPluginId());
                                if (null != holder) {
                                    PluginItem itemOfLocal = PluginItem.ofLocal(holder);
                                    // 更新状态
                                    if (item.getSummary().isThirdApkPlugin()) {
                                        itemOfLocal.setState(4);
                                    }
                                    PluginActivity.setPluginItemOf(activity, itemOfLocal);
                                }
                            }
                            // The error code decides the follow-up. Code 0 ends quietly, and
                            // 700000 only dismisses the progress dialog. Any other code calls
                            // markPluginUpdatingOf for the plugin id and shows an error toast.
                            final int errorCode = info.getErrorCode();
                            switch (errorCode) {
                                case 0:
                                    return;
                                case 700000:
                                    PluginActivity.dismissProgressDialogOf(activity);
                                    return;
                                default:
                                    // 失败处理
                                    PluginActivity.markPluginUpdatingOf(activity,
                                            item.getSummary()
                                                    .getPluginId());
                                    // The toast appears only while the activity is resumed. The
                                    // toast returned by showErrorToast is stored back, so the next
                                    // call receives it.
                                    if (PluginActivity.isResumed(activity)) {
                                        PluginActivity.setToastOf(activity,
                                                PluginUtils.showErrorToast(activity,
                                                        PluginActivity.getToast(activity), errorCode));
                                    }
                                    return;
                            }
                        default:
                            break;
                    }
                    item.setState(itemState);
                    // List 未进行切换
                    if (PluginActivity.getPluginAdapter(activity)
                            .getPlugins() == PluginActivity.getPluginItems(activity)) {
                        // The check compares references, not contents, so a redraw happens only
                        // when the adapter is bound to this exact list object.
                        PluginActivity.getPluginAdapter(activity)
                                .notifyDataSetChanged();
                    }
                    // Stops at the first match, so a later item with the same URL is left
                    // unchanged.
                    break;
                }
            }
        }
    }

    @Override
    public void onRemoved(DownloadObserverInfo info) {
        if (!ThreadUtils.isUiThread()) {
            throw new IllegalThreadStateException("only the ui thread can do this.");
        }
        final String infoUrl = info.getUrl();
        if (!PluginActivity.getNetPlugins(activity).isEmpty() && null != infoUrl) {
            List<PluginItem> items = PluginActivity.getPluginItems(activity);
            for (int i = 0; i < items.size(); i++) {
                PluginItem item = items.get(i);
                if ((!item.isLocal() || item.isUpdated())
                        && item.getNetSummary()
                        .getDownloadUrl()
                        .equals(infoUrl)) {
                    int state = info.getStatus();
                    // Statuses 4, 7 and 8 leave the item untouched. Any other status makes a local
                    // item recompute its state through updateState and resets a non-local item to
                    // 0.
                    switch (state) {
                        case 4:
                        case 7:
                        case 8:
                            break;
                        default:
                            // 还原状态
                            if (item.isLocal()) {
                                item.updateState();
                            } else {
                                item.setState(0);
                            }
                    }
                    // List 未进行切换
                    if (PluginActivity.getPluginAdapter(activity)
                            .getPlugins() == PluginActivity.getPluginItems(activity)) {
                        PluginActivity.getPluginAdapter(activity)
                                .notifyDataSetChanged();
                    }
                    // Only the first matching item is handled.
                    break;
                }
            }
        }
    }

    @Override
    public void onAdded(DownloadObserverInfo info) {
        if (!ThreadUtils.isUiThread()) {
            throw new IllegalThreadStateException("only the ui thread can do this.");
        }
        final String infoUrl = info.getUrl();
        if (!PluginActivity.getNetPlugins(activity).isEmpty() && null != infoUrl) {
            List<PluginItem> items = PluginActivity.getPluginItems(activity);
            for (int i = 0; i < items.size(); i++) {
                PluginItem item = items.get(i);
                if ((!item.isLocal() || item.isUpdated())
                        && item.getNetSummary()
                        .getDownloadUrl()
                        .equals(infoUrl)) {
                    // A newly added task always sets the item to state 1, the same state that
                    // statuses 1 to 3 give in onStatusChanged.
                    item.setState(1);
                    // List 未进行切换
                    if (PluginActivity.getPluginAdapter(activity)
                            .getPlugins() == PluginActivity.getPluginItems(activity)) {
                        PluginActivity.getPluginAdapter(activity)
                                .notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }


    /**
     * No per-item progress is shown through this callback.
     */
    @Override
    public void onProgress(DownloadObserverInfo info) {
    }
}
