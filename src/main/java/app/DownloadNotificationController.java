package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;

import java.util.Collection;

/**
 * [下载通知控制]<br>
 *
 */
public interface DownloadNotificationController {

    /**
     * [取消通知]<br>
     * 
     * @param id
     *          下载id
     */
    public void cancelNotification(String id);

    /**
     * [取消所有通知]<br>
     */
    public void cancelAllNotifications();

    /**
     * [更新某一个下载任务的通知]<br>
     * 
     * @param info
     *          下载信息
     */
    public void updateNotification(DownloadInfo info);

    /**
     * [更新多个下载任务的通知]<br>
     * 
     * @param infos
     *          下载信息集合
     */
    public void updateNotifications(Collection<DownloadInfo> infos);

}
