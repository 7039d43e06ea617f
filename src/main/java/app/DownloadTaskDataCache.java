package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;
import com.iflytek.inputmethod.depend.download.downloaddebug.DownloadException;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.List;

/**
 * [下载任务数据缓存]<br>
 *
 */
public class DownloadTaskDataCache extends DataCache<DownloadTask> {

    /**
     * [获取所有下载任务数据]<br>
     * 
     * @return 下载任务集合<br>
     */
    public List<DownloadTask> findAllTasks() {
        // An empty query matches every stored task.
        return syncFind(DownloadTask.class, new ClusterQuery.Builder().build());
    }

    /**
     * [更新通过链接更新下载任务]<br>
     * 
     * @param task
     *          下载任务对象<br>
     * @return 更新结果 成功/影像的条数 <br>
     */
    public int updateTask(DownloadTask task) {
        // Rows are matched by URL. String.valueOf turns a null URL into the text "null".
        return syncUpdate(task, "url = ?", String.valueOf(task.getUrl()));
    }

    /**
     * [删除指定链接的任务信息]<br>
     * 
     * @param url
     *          任务链接 <br>
     * @return 成功/影响的条数 <br>
     */
    public int deleteTaskByUrl(String url) {
        return syncDelete(DownloadTask.class, "url = ?", url);
    }

    /**
     * [删除所有任务信息]<br>
     * 
     * @return 成功/影响的条数 <br>
     */
    public int deleteAllTasks() {
        // Passing no selection arguments deletes every task row.
        return syncDelete(DownloadTask.class, (String[]) null);
    }

    /**
     * [保存下载任务]<br>
     * 
     * @param task
     *          下载任务<br>
     * @return true - 保存成功, false - 保存失败<br>
     */
    public boolean saveTask(DownloadTask task) {
        boolean success = syncSave(task);

        // Failure is reported to the crash collector only when the cache recorded a throwable.
        // Otherwise it shows only in the return value.
        if (!success && mLastThrowable != null) {
            CrashCollectorHelper.throwCatchException(new DownloadException(
                    mLastThrowable));
        }

        return success;
    }


}
