/*
 * Loads key ad notices for display. loadNotices checks a config switch, the configured theme id
 * and storage permission, then queues KeyAdLoadTask. That task calls getUnshownNotices to read
 * notices from the assist service's NoticeManager, then buildNotices to make NoticeInfo objects.
 * buildNotices downloads each new notice's animation resource to local storage and caches a row
 * for it in keyAdDao. markShown queues KeyAdUpdateTask on the same serial "KeyAd" queue; it
 * updates the show count and last show time that isDisplayable checks on later loads.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关键广告推送加载器
 */
public class KeyAdNoticeLoader extends BaseBusiness implements AssistData {

    /**
     * Source of the NoticeManager; while null, getUnshownNotices returns an empty list.
     */
    private AssistProcessService assistService;
    /**
     * Set by attachBusinessData; its provider turns a notice id and resource path into a
     * NoticeInfo, so createAdEntry needs it set before loading.
     */
    private Lifecycle<NoticeProvider> adResourceStore;
    /**
     * Cache of notices already seen, keyed by message id as text; package-visible so KeyAdLoadTask
     * and KeyAdUpdateTask can query, prune and update it.
     */
    KeyAdDao keyAdDao;

    @Override
    public Object getData() {
        return getProvider();
    }

    KeyAdNoticeLoader(Context context, ModuleProvider provider, KeyAdDao keyAdDao) {
        super(context, provider, keyAdDao);
        this.keyAdDao = keyAdDao;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    @Override
    public void attachBusinessData(Lifecycle lifecycle) {
        adResourceStore = lifecycle;
    }

    public AssistData getProvider() {
        return this;
    }

    @Override
    protected void handleBusinessMessage(int msgType, Message msg) {

    }

    @Override
    public void loadNotices(ListLoadCallback<NoticeInfo> callback) {
        // A null callback makes the call do nothing.
        if (callback != null) {
            int indicator = BlcConfig.getConfigValue("110166");

            //开关开启、配置来源匹配且有存储权限时才加载
            if (indicator == 1 && TextUtils.equals(provider.getConfigSource().getThemeId(), "fb8f9b60-b83c-11e6-9598-0800200c9a66")
                    && RequestPermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Loading and markShown updates share the serial "KeyAd" queue, so the work runs
                // off the caller's thread.
                AsyncExecutor.executeSerial(new KeyAdLoadTask(this, callback), "KeyAd");
            }
        }
    }

    /**
     * Keeps only items of type 1033 that are not previewed from notice data 2002. Returns an
     * immutable empty list when the service, the manager or the data is missing, or when nothing
     * matches.
     */
    final List<NoticeItem> getUnshownNotices() {
        List<NoticeItem> results;
        if (assistService == null) {
            results = Collections.emptyList(); //找不到服务直接跳过
        } else {
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager == null) {
                results = Collections.emptyList(); //找不到通知跳过
            } else {
                noticeManager.checkNoticeDataCntRealTime();

                List<NoticeItem> items = noticeManager.getNoticeData(2002);
                if (items == null || items.isEmpty()) {
                    results = Collections.emptyList(); //找不到通知跳过
                } else {
                    //筛选出本次需要处理的关键广告推送
                    results = new ArrayList<>();
                    for (NoticeItem noticeItem : items) {
                        if (noticeItem.getTypeId() == 1033
                                && !noticeItem.isPreviewed()) {
                            results.add(noticeItem);
                        }
                    }
                    // Every empty case returns the shared immutable empty list rather than a new
                    // one.
                    if (results.isEmpty()) {
                        results = Collections.emptyList();
                    }
                }
            }
        }
        return results;
    }

    /**
     * Builds NoticeInfo entries in list order. A notice without a cache row is shown only if its
     * resource downloads during this call. A cached notice is shown when its file exists, or is
     * downloaded again, and isDisplayable allows it. At most one download is attempted per call.
     * Example: items A and B, both new; A uses up the flag, and B gets neither a row nor an entry
     * this time, so it is tried again on the next load.
     */
    final List<NoticeInfo> buildNotices(List<NoticeItem> items) {
        List<NoticeInfo> results;
        if (!items.isEmpty()) {
            results = new ArrayList<>();

            boolean availableNetwork = true; //单次加载最多尝试一次资源下载

            //按列表顺序处理，一旦尝试过一次下载，后面的通知不再下载资源
            for (NoticeItem item : items) {
                String id = String.valueOf(item.getMsgId());
                AdNoticeCache entry = keyAdDao.query(id);
                if (entry == null) {
                    //本地无记录，且本次尚未下载过时才下载资源
                    if (availableNetwork) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("KeyAdNotice", "new key ad notice, download resource");
                        }

                        // The flag is cleared before the download, so even a failed download uses
                        // up this call's single attempt.
                        availableNetwork = false;

                        // The returned string is used as the file path itself, so the resource is
                        // saved as a file named by the message id under KeyAdAnim.
                        String dir = getResourceDir(item); //本地存储路径
                        String path = downloadResource(item.getKeyAdAnimDownloadUrl(), dir); //在该路径下载资源
                        if (!TextUtils.isEmpty(path)) {
                            //生成推送对象，并将其保存到数据库
                            NoticeInfo info = createAdEntry(id, path);
                            if (info != null) {
                                results.add(info);
                                entry = new AdNoticeCache(id, info.getShowCount(), info.getShowInterval(),
                                        item.getKeyAdAnimDownloadUrl(), path);
                                saveEntry(entry);
                            }
                        }
                    }
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.d("KeyAdNotice", "key ad notice found in db:");
                        Logging.d("KeyAdNotice", entry.toString());
                    }

                    //数据库中已有记录，检查资源文件是否存在
                    String path = entry.getResourcePath();
                    if (!TextUtils.isEmpty(path) && FileUtils.isExist(path)) {
                        //文件存在，生成推送对象
                        NoticeInfo info = createAdEntry(entry.getNoticeId(), path);
                        // Cached notices go through isDisplayable, which applies the show limit
                        // and interval.
                        if (info != null && isDisplayable(entry)) {
                            results.add(info);
                        }
                    } else {
                        if (availableNetwork) {
                            availableNetwork = false;

                            //文件不存在，意味着资源没有下载过或下载的文件因为某些原因被删除了，重新进行文件下载，并更新数据库
                            if (Logging.isDebugLogging()) {
                                Logging.d("KeyAdNotice", "resource has been deleted, download again");
                            }

                            // Downloads again to the stored path; path becomes null if the
                            // download fails.
                            path = downloadResource(entry.getResourceUrl(), path);
                            //文件下载后，生成推送对象
                            NoticeInfo info = createAdEntry(entry.getNoticeId(), path);
                            if (info != null) {
                                if (isDisplayable(entry)) {
                                    results.add(info);
                                }

                                //更新数据库中的资源路径
                                if (!TextUtils.equals(path, entry.getResourcePath())) {
                                    entry.setResourcePath(path);
                                    updateEntry(entry);
                                }
                            }
                        }
                    }
                }
            }
            if (results.isEmpty()) {
                results = Collections.emptyList();
            }
        } else {
            results = Collections.emptyList();
        }
        return results;
    }

    /**
     * A cached notice is displayable while its show count is below the maximum and at least
     * showInterval hours have passed since the last show. Example: interval 2 gives 2 * 3600 *
     * 1000 = 7,200,000 ms, so a notice last shown at time T shows again from T + 7,200,000.
     */
    private boolean isDisplayable(AdNoticeCache entry) {
        int maxCount = entry.getMaxShowCount();
        int currentCount = entry.getCurrentShowCount();
        if (currentCount < maxCount) {
            // The long literals make the product long, so large intervals do not overflow int.
            long delta = entry.getShowInterval() * 3600L * 1000L;
            if (entry.getLastShowTime() + delta <= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取该通知的资源存储路径
     *
     * @param item 通知对象
     * @return 本地的存储路径
     */
    private String getResourceDir(NoticeItem item) {
        // A null item gives a null target, which downloadResource treats as nothing to download.
        return item == null ? null : Environment.getSdcardFlyImePath()
                + "KeyAdAnim" + File.separator + item.getMsgId();
    }

    /**
     * An empty url or target returns null without a request. Otherwise ret.path is read right
     * after getSynchro, so this relies on the callback having filled it by then, and the call runs
     * on the loader's thread.
     */
    private String downloadResource(String downLoadUrl, String target) {
        String result = null;
        if (!(TextUtils.isEmpty(downLoadUrl) || TextUtils.isEmpty(target))) {
            DownloadResult ret = new DownloadResult();
            HttpRequestFactory.newSimpleGetInstance(null).getSynchro(downLoadUrl, new KeyAdDownloadCallback(this, target, ret));
            result = ret.path;
        }
        return result;
    }

    private NoticeInfo createAdEntry(String dataId, String path) {
        // Needs adResourceStore, set by attachBusinessData, with a non-null provider.
        return adResourceStore.get().getNotice(dataId, path);
    }

    private void saveEntry(AdNoticeCache entry) {
        keyAdDao.save(entry);
    }

    private void updateEntry(AdNoticeCache entry) {
        keyAdDao.update(entry);
    }

    @Override
    public void markShown(String id) {
        // The update is queued behind any pending load on the same serial "KeyAd" queue.
        AsyncExecutor.executeSerial(new KeyAdUpdateTask(this, id), "KeyAd");
    }
}
