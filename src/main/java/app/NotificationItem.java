/*
 * Holds one group notification's display data, a count of its downloads and the first two of their
 * titles, filled in by DownloadNotificationManager.
 */
package app;

import android.content.Intent;

/**
 * [下载通知项信息]<br>
 *
 */
class NotificationItem {
    int notificationId; // 通知id
    int iconResId; // 通知中显示的图标
    String description; // 通知描述
    Intent intent; // 点击进入意图
    Intent secondaryIntent; // 附加意图
    long firstTime; // 通知栏首次显示时间
    long lastTime; // 通知栏末次显示时间
    boolean running; // 标识是否动态显示
    int itemCount; // 下载任务数量
    String[] itemTitles; // 下载任务名称缓存
    String titleText; // 通知标题

    public NotificationItem() {
        super();
        firstTime = 0;
        lastTime = 0;
        itemCount = 0;
        itemTitles = new String[2];
        titleText = null;
    }

    /**
     * [添加下载信息标题名称]<br>
     * 
     * @param id
     *          通知项id<br>
     * @param title
     *          下载信息标题<br>
     */
    void addDownloadTitle(int id, String title) {
        // Titles are accepted only for this item's id, or for any id while the id is still 0,
        // which then adopts it. Every accepted call is counted but only two titles are kept, and a
        // second title equal to the first, ignoring case, is dropped without counting; A, a, B, C
        // gives a count of 3 with titles A and B.
        if (id == notificationId || notificationId == 0) {
            notificationId = id;
            if (itemCount < 2) {
                if (itemCount > 0
                        && itemTitles[0].equalsIgnoreCase(title)) {
                    return;
                }
                itemTitles[itemCount] = title;
            }
            itemCount++;
        }
    }

}
