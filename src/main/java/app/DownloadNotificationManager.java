/*
 * Groups download infos into status notifications, each under a fixed id from 1001 to 1007, and
 * posts or cancels them through NotificationController. Incoming infos are kept in downloadInfos
 * keyed by URL. After each change, a refresh method collects the stored infos that match one
 * predicate and passes them to refreshNotificationGroup. That method cancels the id when nothing
 * matches, or rebuilds one NotificationItem and posts it. An item's text comes from the first info
 * built, with the other titles counted on it, and every post shares one start time that
 * cancelAllNotifications resets.
 */
package app;

import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.download.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * [下载通知管理器]
 *
 */
public class DownloadNotificationManager implements DownloadNotificationController {
    /**
     * Also serves as the tag under which every notification here is posted and cancelled.
     */
    private static final String TAG = DownloadNotificationManager.class.getSimpleName();

    private Context context; // 上下文
    private NotificationController notificationController; // 通知管理器
    /**
     * One item per group id; it is rebuilt whenever that group is refreshed with at least one
     * info.
     */
    private TreeMap<Integer, NotificationItem> notificationItems; // 所有通知列表
    /**
     * Keyed by URL, so a later info for the same URL replaces the earlier one.
     */
    private TreeMap<String, DownloadInfo> downloadInfos; // 所有需要通知的下载信息。
    /**
     * Set by the first post and passed with every later post until cancelAllNotifications sets it
     * back to 0.
     */
    private long startTime; // 开始时间

    /**
     * [构造函数]<br>
     *
     * @param context
     *          上下文对象<br>
     */
    public DownloadNotificationManager(Context context) {
        this.context = context;
        notificationController = NotificationController.newInstance(context);
        notificationItems = new TreeMap<Integer, NotificationItem>();
        downloadInfos = new TreeMap<String, DownloadInfo>();
    }

    /**
     * 取消指定id的通知
     * @param id 选填 下载任务id
     */
    @Override
    public void cancelNotification(String id) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "cancelNotification id = " + id);
        }
        // Removes the URL's stored info, then refreshes only the group that info belonged to, so
        // that group's notification is rebuilt from the remaining infos or cancelled if none
        // match. An unknown URL gives a null info, which matches no predicate, so nothing is
        // refreshed.
        if (null != downloadInfos) {
            DownloadInfo info = downloadInfos.get(id);

            //移除信息
            downloadInfos.remove(id);

            //刷新通知
            if (isActive(info)) {
                refreshActiveDownloads();
            } else if (isError(info)) {
                refreshErrorDownloads();
            } else if (isWaiting(info)) {
                refreshWaitingDownloads();
            } else if (isCompletedType13(info)) {
                refreshCompletedType13Downloads();
            } else if (isFinishedPackage(info)) {
                refreshFinishedDownloads();
            } else if (isCompletedType14(info)) {
                refreshCompletedType14Downloads();
            } else if (isCompletedType15(info)) {
                refreshCompletedType15Downloads();
            }
        }
    }

    /**
     * 取消所有循环刷新通知
     */
    @Override
    public void cancelAllNotifications() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "cancelAllNotification");
        }
        // clear all notifications
        TreeMap<String, Integer> notificationMap = new TreeMap<String, Integer>();
        // Cancels from a copy of the controller's map, so the loop does not depend on that map
        // staying unchanged while its entries are cancelled.
        TreeMap<String, Integer> tempHashMap = notificationController.getNotificationsMap();
        if (tempHashMap != null && !tempHashMap.isEmpty()) {
            Set<Map.Entry<String, Integer>> entries = tempHashMap.entrySet();
            for (Map.Entry<String, Integer> entry : entries) {
                notificationMap.put(entry.getKey(), entry.getValue());
            }
        }

        if (notificationMap != null && !notificationMap.isEmpty()) {
            Set<Map.Entry<String, Integer>> entries = notificationMap.entrySet();
            for (Map.Entry<String, Integer> entry : entries) {
                notificationController.cancelNotificationFormMap(
                        entry.getKey(), entry.getValue());
            }
        }

        // clear variable
        startTime = 0;
        // notificationItems is kept; each group's item is rebuilt on its next non-empty refresh.
        downloadInfos.clear();
    }

    /**
     * [更新通知项组]<br>
     * 
     * @param infos
     *          新的通知项之间<br>
     * @param id
     *          更新的通知id<br>
     */
    private void refreshNotificationGroup(Collection<DownloadInfo> infos,
            int id) {
        // With no matching infos the group's notification is cancelled; its old item stays in the
        // map but is replaced before it could be posted again.
        if (infos.isEmpty()) {
            notificationController.cancelNotification(TAG, id);
        } else {
            // The old item is dropped so the count and titles start from zero on every refresh.
            notificationItems.remove(id);
            for (DownloadInfo info : infos) {
                if (Logging.isDebugLogging()) {
                    Logging.d(
                            TAG,
                            "DownloadInfo type : " + info.getType()
                                    + " , visibility : " + info.isVisibility()
                                    + " , status : " + info.getStatus());
                }

                // The first info that yields a non-null item creates it. buildNotificationItem
                // returns null for some infos, and then the next info tries again. Later infos
                // only add their titles, and they pass the same id, so addDownloadTitle accepts
                // them.
                if (notificationItems.get(id) == null) {
                    NotificationItem item = buildNotificationItem(info);
                    notificationItems.put(id, item);
                } else {
                    // add downloadTitle
                    notificationItems.get(id).addDownloadTitle(id,
                            info.getTitle());
                }
            }

            // notification
            postNotificationItem(notificationItems.get(id));
        }
    }

    /**
     * [按通知类型获取通知id]<br>
     * 
     * @param downloadInfo
     *          下载信息对象 {@link DownloadInfo} <br>
     * @return 通知id
     */
    private int getNotificationId(DownloadInfo downloadInfo) {
        // Maps an info to its group id using the same predicates, in the same order, as
        // cancelNotification and updateNotification; 0 means no group. The predicates need
        // distinct statuses, or distinct types for status 8, so at most one matches.
        int id = 0;
        if (null != downloadInfo) {
            if (isActive(downloadInfo)) {
                id = 1001;
            } else if (isError(downloadInfo)) {
                id = 1002;
            } else if (isWaiting(downloadInfo)) {
                id = 1003;
            } else if (isCompletedType13(downloadInfo)) {
                id = 1005;
            } else if (isFinishedPackage(downloadInfo)) {
                id = 1004;
            } else if (isCompletedType14(downloadInfo)) {
                id = 1006;
            } else if (isCompletedType15(downloadInfo)) {
                id = 1007;
            }
        }
        return id;
    }

    /**
     * [创建新的通知]<br>
     * 
     * @param downloadInfo
     *          下载信息源 {@link DownloadInfo}<br>
     * @return 生成的通知项 {@link NotificationItem} <br>
     */
    private NotificationItem buildNotificationItem(DownloadInfo downloadInfo) {
        // Returns null for invisible infos, for status 4 with type 16 or 17, and for statuses
        // other than 0, 1, 3, 4, 5, 6, 7 and 8. Otherwise it fills an item whose icon is always
        // app_icon and whose first title is already counted.
        NotificationItem item = null;
        if (downloadInfo.isVisibility()) {
            String description = null;
            int id = getNotificationId(downloadInfo);
            String downloadTitle = downloadInfo.getTitle();
            // A missing title falls back to DownloadUtils' default title for the info's type.
            if (downloadTitle == null) {
                downloadTitle = DownloadUtils.getDefaultDownloadTitle(context,
                        downloadInfo.getType());
            }

            Intent intent = null;
            int iconId = R.drawable.app_icon;
            boolean running = false;
            int status = downloadInfo.getStatus();
            // Only active infos are marked running. They and statuses 5 and 6 get the
            // click-to-view text and the settings intent for 7680 with these flags.
            if (isActive(downloadInfo)) {
                running = true;
                description = context
                        .getString(R.string.download_notification_click_to_view);
                intent = SettingLauncher.getIntent(context, null, 7680);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (status == 6
                    || status == 5) {
                description = context
                        .getString(R.string.download_notification_click_to_view);
                intent = SettingLauncher.getIntent(context, null, 7680);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                if (status == 4) {
                    // Types 3 and 8 get an intent from CommonSettingUtils built on the downloaded
                    // file's path.
                    if (downloadInfo.getType() == 3
                            || downloadInfo.getType() == 8) {
                        // 点击安装下载的应用
                        intent = CommonSettingUtils.getInstallAppIntent(
                                context, downloadInfo.getFilePath());
                        description = context
                                .getString(R.string.download_finished);
                    } else if (downloadInfo.getType() == 16
                            || downloadInfo.getType() == 17) {
                        // The item is still null here, so types 16 and 17 at status 4 produce no
                        // notification.
                        return item;
                    } else {
                        description = context
                                .getString(R.string.download_finished);
                    }
                } else if (status == 7) {
                    description = DownloadUtils.getInstallDescription(context,
                            R.string.message_install_waiting_format,
                            downloadInfo.getType());
                } else if (status == 8) {
                    // Type 14 at status 8 opens the same settings intent as active downloads.
                    if (downloadInfo.getType() == 14){
                        intent = SettingLauncher.getIntent(context, null, 7680);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        description = context
                                .getString(R.string.download_notification_click_to_view);
                    } else {
                        int errorCode = downloadInfo.getErrorCode();
                        // With error code 0 the type selects the settings intent and the text; any
                        // other code gets DownloadUtils' error description and no intent.
                        if (errorCode == 0) {
                            switch (downloadInfo.getType()) {
                                case 1:
                                case 7:
                                    intent = SettingLauncher.getIntent(context, null, 1809);
                                    description = context
                                            .getString(R.string.download_notification_click_to_view);
                                    break;
                                case 2:
                                    intent = SettingLauncher.getIntent(context, null, 1875);
                                    description = context
                                            .getString(R.string.download_notification_click_to_view);
                                    break;
                                case 13:
                                    intent = SettingLauncher.getIntent(context, null, 7168);
                                    description = context
                                            .getString(R.string.download_notification_click_to_view);
                                    break;
                                // Other types get the install-success text and no intent.
                                default:
                                    intent = null;
                                    description = context
                                            .getString(R.string.skin_toast_install_succ);
                                    break;
                            }
                        } else {
                            description = DownloadUtils.getInstallErrorDescription(context,
                                    errorCode, downloadInfo.getType());
                        }
                    }

                } else {
                    return item;
                }
            }

            // The id from getNotificationId goes both to the item and to its first title, so
            // refreshNotificationGroup can add further titles under the same id.
            item = new NotificationItem();
            item.notificationId = id;
            item.iconResId = iconId;
            item.description = description;
            item.intent = intent;
            item.secondaryIntent = null;
            item.running = running;
            item.addDownloadTitle(id, downloadTitle);
        }
        return item;
    }

    /**
     * [提交一条通知项]<br>
     * 
     * @param item
     *          通知项对象 <br>
     */
    private void postNotificationItem(NotificationItem item) {
        // Null or empty items are skipped. The title is the group title followed, in parentheses,
        // by at most two download titles, plus "..." when there are more; with group title T and
        // items A, B and C it reads T(A, B...).
        if (item == null || item.itemCount == 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(buildNotificationTitle(item)).append("(")
                .append(item.itemTitles[0]);
        if (item.itemCount > 1) {
            builder.append(", ").append(item.itemTitles[1]);

            if (item.itemCount > 2) {
                builder.append("...");
            }
        }
        builder.append(")");
        String title = builder.toString();

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "NotificationItem title : " + title
                    + " , description : " + item.description + " , id : "
                    + item.notificationId + ", running : " + item.running);
        }

        // One start time is shared by all posts until cancelAllNotifications resets it.
        if (this.startTime <= 0) {
            this.startTime = System.currentTimeMillis();
        }

        notificationController.postNotification(TAG, item.notificationId,
                context, item.iconResId, null, item.intent,
                item.secondaryIntent, title, item.description, item.running,
                startTime);
    }

    /**
     * [构建通知项标题]<br>
     * 
     * @param item
     *          通知项对象 <br>
     * @return 生成的通知项标题 <br>
     */
    private String buildNotificationTitle(NotificationItem item) {
        // Ids 1001 to 1003 format their string with the item count; the other ids use
        // DownloadUtils' install description for a fixed type, and an id with no case gives null.
        String title = null;
        if (item != null) {
            switch (item.notificationId) {
            case 1001:
                title = String.format(
                        context.getString(R.string.download_notification_download_running),
                                item.itemCount);
                break;
            case 1002:
                title = String.format(
                        context.getString(R.string.download_notification_download_error),
                                item.itemCount);
                break;
            case 1003:
                title = String.format(
                        context.getString(R.string.download_notification_download_finished),
                                item.itemCount);
                break;
            case 1004:
                title = DownloadUtils.getInstallDescription(context,
                        R.string.message_install_succeed_format,
                        1);
                break;
            case 1005:
                title = DownloadUtils.getInstallDescription(context,
                        R.string.message_install_succeed_format,
                        13);
                break;
            case 1006:
                title = DownloadUtils.getInstallDescription(context,
                        R.string.download_finished_format,
                        14);
                break;
            case 1007:
                title = DownloadUtils.getInstallDescription(context,
                        R.string.message_install_succeed_format,
                        15);
                break;
            case 1008:
                title = DownloadUtils.getInstallDescription(context,
                        R.string.message_install_succeed_format,
                        22);
                break;
            default:
                break;
            }
        }

        return title;
    }

    /**
     * 更新下载列表通知
     * @param infos 需要更新的下载通知
     */
    @Override
    public void updateNotifications(Collection<DownloadInfo> infos) {
        // Skips null infos, wifi-only infos and types 21 and 40. Active infos are stored and
        // refreshed together in one pass, and invisible ones are removed through
        // cancelNotification. Visible infos that are not active then go through updateNotification
        // one at a time, after the active refresh.
        if (null != infos && !infos.isEmpty()) {
            Collection<DownloadInfo> waitingInfos = new ArrayList<DownloadInfo>();
            for (Iterator<DownloadInfo> iterator = infos.iterator(); iterator
                    .hasNext();) {
                DownloadInfo info = iterator.next();
                if (null != info && !DownloadFlag.isOnlySupportWifi(info.getSupportNetType())
                        && info.getType() != 21 && info.getType() != 40) {
                    if (isActive(info)) {
                        downloadInfos.put(info.getUrl(), info);
                    } else {
                        if (info.isVisibility()) {
                            waitingInfos.add(info);
                        } else {
                            cancelNotification(info.getUrl());
                        }
                    }
                }
            }

            // Runs once for the whole batch, whether or not any active info arrived.
            refreshActiveDownloads();

            for (DownloadInfo caffeineDownloadInfo : waitingInfos) {
                updateNotification(caffeineDownloadInfo);
            }
        }
    }

    /**
     * refresh active downloads
     */
    private void refreshActiveDownloads() {
        // Filters the stored infos with isActive and shows them as group 1001. Every refresh
        // method below uses the same filter-and-show pattern with its own predicate and id.
        Collection<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Collection<DownloadInfo> tempInfos = downloadInfos.values();

        for (Iterator<DownloadInfo> iterator = tempInfos.iterator(); iterator
                .hasNext();) {
            DownloadInfo info = iterator.next();
            if (isActive(info)) {
                infos.add(info);
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "active download size : " + infos.size());
        }

        refreshNotificationGroup(infos,
                1001);
    }

    /**
     * 更新通知
     * @param caffeineDownloadInfo 下载信息对象
     */
    @Override
    public void updateNotification(DownloadInfo caffeineDownloadInfo) {
        // Besides the filters of updateNotifications, type 6 is ignored here. Each state refreshes
        // two groups: active refreshes the error group and then its own, and every other state
        // refreshes the active group first and then its own.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "updateNotification");
        }
        if (null != caffeineDownloadInfo
                && !DownloadFlag.isOnlySupportWifi(caffeineDownloadInfo
                        .getSupportNetType()) &&
                caffeineDownloadInfo.getType() != 6
                && caffeineDownloadInfo.getType() != 21
                && caffeineDownloadInfo.getType() != 40) {
            // Only active and waiting infos are stored. The put replaces this URL's earlier info, so
            // refreshing errors first drops a download that left the error state.
            if (isActive(caffeineDownloadInfo)) {
                downloadInfos.put(caffeineDownloadInfo.getUrl(),
                        caffeineDownloadInfo);

                refreshErrorDownloads();
                refreshActiveDownloads();
            } else if (isWaiting(caffeineDownloadInfo)) {
                downloadInfos.put(caffeineDownloadInfo.getUrl(),
                        caffeineDownloadInfo);
                refreshActiveDownloads();
                refreshWaitingDownloads();
            } else if (isError(caffeineDownloadInfo)) {
                refreshActiveDownloads();
                refreshErrorDownloads();
            } else if (isCompletedType13(caffeineDownloadInfo)) {
                refreshActiveDownloads();
                refreshCompletedType13Downloads();
            } else if (isFinishedPackage(caffeineDownloadInfo)) {
                refreshActiveDownloads();
                refreshFinishedDownloads();
            } else if (isCompletedType14(caffeineDownloadInfo)) {
                refreshActiveDownloads();
                refreshCompletedType14Downloads();
            } else if (isCompletedType15(caffeineDownloadInfo)) {
                refreshActiveDownloads();
                refreshCompletedType15Downloads();
            }

        }
    }

    /**
     * [更新下载失败通知]<br>
     */
    private void refreshErrorDownloads() {
        // Group 1002, from the stored infos passing isError.
        Collection<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Collection<DownloadInfo> tempInfos = downloadInfos.values();

        for (Iterator<DownloadInfo> iterator = tempInfos.iterator(); iterator
                .hasNext();) {
            DownloadInfo info = iterator.next();
            if (isError(info)) {
                infos.add(info);
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "error download size : " + infos.size());
        }

        refreshNotificationGroup(infos,
                1002);
    }

    /**
     * [更新安装通知]<br>
     */
    private void refreshFinishedDownloads() {
        // Group 1004, from the stored infos passing isFinishedPackage.
        Collection<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Collection<DownloadInfo> tempInfos = downloadInfos.values();

        for (Iterator<DownloadInfo> iterator = tempInfos.iterator(); iterator
                .hasNext();) {
            DownloadInfo info = iterator.next();
            if (isFinishedPackage(info)) {
                infos.add(info);
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "finished download size : " + infos.size());
        }

        refreshNotificationGroup(infos,
                1004);
    }

    /**
     * 类型14的任务完成时，更新通知
     */
    private void refreshCompletedType14Downloads() {
        // Group 1006, from the stored infos passing isCompletedType14.
        Collection<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Collection<DownloadInfo> tempInfos = downloadInfos.values();

        for (Iterator<DownloadInfo> iterator = tempInfos.iterator(); iterator
                .hasNext();) {
            DownloadInfo info = iterator.next();
            if (isCompletedType14(info)) {
                infos.add(info);
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "finished download size : " + infos.size());
        }

        refreshNotificationGroup(infos,
                1006);
    }

    /**
     * 更新类型15安装完成的通知
     */
    private void refreshCompletedType15Downloads() {
        // Group 1007, from the stored infos passing isCompletedType15, with no debug log.
        Collection<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Collection<DownloadInfo> tempInfos = downloadInfos.values();

        for (Iterator<DownloadInfo> iterator = tempInfos.iterator(); iterator
                .hasNext();) {
            DownloadInfo info = iterator.next();
            if (isCompletedType15(info)) {
                infos.add(info);
            }
        }

        refreshNotificationGroup(infos,
                1007);
    }

    /**
     * 更新类型13安装完成的通知
     */
    private void refreshCompletedType13Downloads() {
        // Group 1005, from the stored infos passing isCompletedType13.
        Collection<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Collection<DownloadInfo> tempInfos = downloadInfos.values();

        for (Iterator<DownloadInfo> iterator = tempInfos.iterator(); iterator
                .hasNext();) {
            DownloadInfo info = iterator.next();
            if (isCompletedType13(info)) {
                infos.add(info);
            }
        }

        refreshNotificationGroup(infos,
                1005);
    }

    /**
     * [更新下载完成通知]<br>
     */
    private void refreshWaitingDownloads() {
        // Group 1003, from the stored infos passing isWaiting.
        Collection<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Collection<DownloadInfo> tempInfos = downloadInfos.values();

        for (Iterator<DownloadInfo> iterator = tempInfos.iterator(); iterator
                .hasNext();) {
            DownloadInfo info = iterator.next();
            if (isWaiting(info)) {
                infos.add(info);
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "finished download size : " + infos.size());
        }

        refreshNotificationGroup(infos,
                1003);
    }

    /**
     * The four status-8 predicates differ only in type: 15 here, then 14, 13, and 1 or 7 for
     * isFinishedPackage.
     */
    private boolean isCompletedType15(DownloadInfo info) {
        boolean isOk = false;
        if (null != info && info.isVisibility()) {
            int type = info.getType();
            int status = info.getStatus();
            if (status == 8
                    && type == 15) {
                isOk = true;
            }
        }
        return isOk;
    }

    private boolean isCompletedType14(DownloadInfo info) {
        boolean isOk = false;
        if (null != info && info.isVisibility()) {
            int type = info.getType();
            int status = info.getStatus();
            if (status == 8
                    && type == 14) {
                isOk = true;
            }
        }
        return isOk;
    }

    private boolean isCompletedType13(DownloadInfo info) {
        boolean isOk = false;
        if (null != info && info.isVisibility()) {
            int type = info.getType();
            int status = info.getStatus();
            if (status == 8
                    && type == 13) {
                isOk = true;
            }
        }
        return isOk;
    }

    private boolean isFinishedPackage(DownloadInfo info) {
        boolean isFinishedPackage = false;
        if (null != info && info.isVisibility()) {
            int type = info.getType();
            int status = info.getStatus();
            if (status == 8
                    && (type == 1 || type == 7)) {
                isFinishedPackage = true;
            }
        }
        return isFinishedPackage;
    }

    /**
     * Visible infos with status 4.
     */
    private boolean isWaiting(DownloadInfo info) {
        return null != info
                && info.isVisibility()
                && info.getStatus() == 4;
    }

    /**
     * Visible infos with status 6.
     */
    private boolean isError(DownloadInfo info) {
        return null != info && info.isVisibility()
                && info.getStatus() == 6;
    }

    /**
     * Statuses 0, 1 and 3. As with every predicate here, null or invisible infos never match, so
     * they never join a group.
     */
    private boolean isActive(DownloadInfo info) {
        boolean isActive = false;
        if (null != info && info.isVisibility()) {
            int status = info.getStatus();
            if (status == 0 || status == 1
                    || status == 3) {
                isActive = true;
            }
        }
        return isActive;
    }

}
