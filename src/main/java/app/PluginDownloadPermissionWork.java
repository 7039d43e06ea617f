/*
 * Runs once the needed permission is granted and starts downloading the activity's pending plugin.
 * It binds the download helper first. Only when the pending summary has a URL and both the helper
 * and the assist service exist does it go on. It then fills a DownloadExtraBundle from the
 * summary, points the helper at the assist service's remote download manager, starts the download,
 * posts download statistics and writes the op logs.
 */
package app;

import com.iflytek.inputmethod.blc.entity.NetPluginSummary;
import com.iflytek.inputmethod.common.dynamicpermission.permission.OnPermissionGranted;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class PluginDownloadPermissionWork implements OnPermissionGranted {

    final PluginActivity activity;
    final boolean isUpdate;

    public PluginDownloadPermissionWork(PluginActivity activity, boolean isUpdate) {
        this.activity = activity;
        this.isUpdate = isUpdate;
    }

    @Override
    public void doWork() {
        // The URL is read before anything else, so a pending summary must already be set on the
        // activity.
        final String pendingSummaryDownloadUrl =
                PluginActivity.getPendingSummary(activity)
                        .getDownloadUrl();
        // The helper is checked only after this bind call, so binding is what can make it
        // available; if it is still null, nothing is downloaded.
        PluginActivity.bindDownloadHelperOf(activity);
        if (null != pendingSummaryDownloadUrl
                && null != PluginActivity.getDownloadHelper(activity)
                && null != PluginActivity.getAssistService(activity)) {

            DownloadExtraBundle bundle = new DownloadExtraBundle();
            // The area and gid entries both carry the fixed value 12.
            bundle.putString("app_download_area", "12");
            bundle.putString("app_name", PluginActivity.getPendingSummary(activity)
                    .getPluginName());
            bundle.putString("res_id", PluginActivity.getPendingSummary(activity)
                    .getPluginId());
            bundle.putString("gid", String.valueOf(12));
            bundle.putString("package_name", PluginActivity.getPendingSummary(activity)
                    .getPackageName());
            bundle.putInt("type", PluginActivity.getPendingSummary(activity)
                    .getPluginType());
            bundle.putBoolean("need_auto_enable", true);
            bundle.putBoolean("plugin_download_from_notice", false);

            // The install way is 1 for auto-install plugins and 0 otherwise.
            bundle.putInt("plugin_download_from_notice_install_way",
                    PluginActivity.getPendingSummary(activity).isAutoInstall() ? 1 : 0);
            bundle.putString("backup_link_url", PluginActivity.getPendingSummary(activity)
                    .getBackupDownloadUrl());
            // Whether this download counts as an update comes from the constructor flag.
            bundle.putBoolean("plugin_download_from_update", isUpdate);
            // The manager is set before download is called, so the task goes through the assist
            // service's download manager.
            PluginActivity.getDownloadHelper(activity)
                    .setIRemoteDownloadManager(PluginActivity.getAssistService(activity)
                            .getDownloadHelper());
            // Starts the task with the summary's name, basic description and URL, saving under
            // DownloadUtils.getDownloadPath().
            PluginActivity.getDownloadHelper(activity)
                    .download(14,
                            PluginActivity.getPendingSummary(activity)
                                    .getPluginName(),
                            PluginActivity.getPendingSummary(activity)
                                    .getBasicDesc(),
                            PluginActivity.getPendingSummary(activity)
                                    .getDownloadUrl(),
                            DownloadUtils.getDownloadPath(),
                            bundle,
                            262155);

            PluginUtils.postDownloadStatistics(activity, PluginActivity.getAssistService(activity),
                    PluginActivity.getStatUrl(activity),
                    PluginActivity.getPendingSummary(activity)
                            .getIndex());

            PluginActivity.logDownloadOpLogOf(activity, bundle);
            // The null cast selects the NetPluginSummary overload of logLoadMoreOf.
            PluginActivity.logLoadMoreOf(activity, (NetPluginSummary) null);

        }
    }
}
