/*
 * Keeps the doutu picture collection in three forms: ExpPictureRecord rows in PictureRepository,
 * md5Map indexing those records by file MD5 for duplicate checks on install, and urlMap holding
 * the ExpPictureData given to listeners, keyed by resDir plus srcName. Install, delete and load
 * work runs on the "doutu" queue through InstallPictureTask, DeletePicturesTask and
 * LoadPicturesTask, and the results are posted to ExpressionMessageHandler with codes 1 to 4.
 * urlMap is written only by onLocalPicturesLoaded, addPictureToList and removeFromCache. A
 * separate cachedList and pendingList pair holds picture lists supplied from outside.
 */
package app;

import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 逗图模块数据管理
 *
 * Made as new DoutuDataManager(new PictureRepository(context)) by the emoji store (the
 * EmojiDataManager of BusinessHub slot 3), whose picture members it serves: setExpPictureListener
 * and loadExpPictures register, removeExpPictureListener unregisters, installEmojiPack installs
 * (installPictureAsync), removeExpPictures deletes, isExpPictureInstalled is hasPicture,
 * getEmojiPacks maps getMd5Map to EmojiPack(resDir, srcName, md5) by MD5 (the account backup's
 * resource ids), and the shop cache of NetExpressionLoader is
 * getExpPictures (cached list), addExpPictures (add to it), setExpPictures and
 * getDownloadingExpPictures (pending list).
 */
class DoutuDataManager {

    /* 数据加载完成标识 */
    boolean loaded = false;

    /**
     * Persistent record store; the install, delete and load paths read and write it on the doutu
     * queue, and md5Map mirrors its rows by MD5.
     */
    PictureRepository repository;

    /* 图片数据 Key: picPreUrl */
    private Map<String, ExpPictureData> urlMap = new LinkedHashMap<>();

    /* 图片数据 Key: picMd5 */
    Map<String, ExpPictureRecord> md5Map = new HashMap<>();

    /* 数据操作监听 */
    private ObserverList listenerList = new ObserverList();

    /**
     * Receives the posted messages: 1 carries the loaded records, 2 an InstallRequest, 3 a newly
     * installed record, and 4 the removed records.
     */
    ExpressionMessageHandler handler;
    /* 缓存图片数据列表 */
    private List<ExpPictureData> cachedList;
    /* 待合并的图片数据列表 */
    private List<ExpPictureData> pendingList;

    /**
     * 逗图管理构造函数
     */
    DoutuDataManager(PictureRepository repository) {
        this.repository = repository;
        handler = new ExpressionMessageHandler(this);
    }

    /**
     * 注册数据操作监听
     */
    void registerListener(OnExpPictureOperationListener listener) {
        // A null listener is rejected outright. A listener that is already registered is not added
        // twice, but it still triggers the load-or-announce step below.
        if (listener == null) {
            throw new NullPointerException("register doutu listener is null");
        }

        if (!listenerList.isRegistered(listener)) {
            listenerList.registerObserver(listener);
        }

        // Before the first load is delivered, each call queues a LoadPicturesTask, which does
        // nothing once loaded is true. After that, the current pictures are announced again as a
        // new list copy.
        if (!loaded) {
            loadLocalPicturesAsync();
        } else {
            listenerList.notifyPicturesLoaded(new ArrayList<>(urlMap.values()));
        }
    }

    /**
     * 取消注册数据操作监听
     */
    void unregisterListener(OnExpPictureOperationListener listener) {
        if (listenerList.isRegistered(listener)) {
            listenerList.unregisterObserver(listener);
        }
    }

    /**
     * 安装图片 Async
     */
    void installPictureAsync(
            String key, String extra, boolean needDelete,
            DownloadExtraBundle bundle, ImeInstallResultListener listener) {
        // Uses the same "doutu" queue as the delete and load tasks.
        AsyncExecutor.executeSerial(new InstallPictureTask(this, key, extra, needDelete, bundle, listener), "doutu");
    }

    /**
     * 安装图片
     */
    final boolean installPicture(
            String key, String extra, boolean needDelete,
            DownloadExtraBundle bundle, ImeInstallResultListener listener) {
        /* 检查输入参数 */
        if (extra == null || extra.length() <= 0) {
            // extra is the path of the picture file; a null or empty path reports status 1.
            sendInstallResult(key, extra, listener, 1);
            return false;
        }

        /* 检查文件合法性 */
        if (!BitmapUtils.isBitmapAvailable(extra)) {
            // A file that BitmapUtils does not accept reports status 2 before any hashing or
            // copying.
            sendInstallResult(key, extra, listener, 2);
            return false;
        }

        // uuid and clientId come from the download bundle when there is one; a failure while
        // reading it is only logged and leaves both null.
        String clientId = null;
        String uuid = null;
        if (bundle != null) {
            try {
                uuid = bundle.getString("NET_EXPRESSION_PICTURE_ITEM_EXTRA");
                clientId = bundle.getString("net_expression_picture_item_client_id");
            } catch (Exception e) {
                Logging.e("DoutuDataImpl", e.toString());
            }
        }

        // The file MD5 is the duplicate key in md5Map and, when the bundle gives no client id,
        // also the client id; an empty hash reports status 1.
        final String md5 = Md5Utils.md5EncodeFile(new File(extra));
        if (TextUtils.isEmpty(md5)) {
            sendInstallResult(key, extra, listener, 1);
            return false;
        }

        if (clientId == null) {
            clientId = md5;
        }

        /* 防止覆盖重复图片 */
        if (md5Map.containsKey(md5)) {
            // A record with the same MD5 whose clientId and uuid are both set counts as installed:
            // status 0 and true, with nothing copied.
            ExpPictureRecord record = md5Map.get(md5);
            String recordClientId = record.getClientId();
            String recordUuid = record.getUuid();
            if (recordClientId != null && recordUuid != null) {
                sendInstallResult(key, extra, listener, 0);
                return true;
            }

            // Otherwise a bundle uuid replaces the old record, while without one a record that has
            // a clientId is kept (status 0). Example: old clientId "c" with uuid null, new uuid
            // "u": deletePicture removes the old row and file and posts message 4, and the put
            // below later overwrites the same MD5 key.
            if (uuid != null) {
                deletePicture(recordClientId, recordUuid);
            } else {
                if (recordClientId != null) {
                    sendInstallResult(key, extra, listener, 0);
                    return true;
                } else {
                    deletePicture(recordClientId, recordUuid);
                }
            }
        }

        final ExpPictureRecord record = new ExpPictureRecord();
        String srcName;
        // A getPictureType result of 3 stores the file as clientId + ".moving" with commit type 7,
        // and anything else as ".static" with type 1; scanDirectory maps the suffixes back the
        // same way.
        if (BitmapUtils.getPictureType(new File(extra)) == 3) {
            srcName = clientId + ".moving";
            record.setCommitType(7);
        } else {
            srcName = clientId + ".static";
            record.setCommitType(1);
        }

        // The same directory is the copy target below, and deletePictureFiles and toPictureData
        // rebuild the file path from resDir and srcName.
        record.setMd5(md5);
        record.setPreviewImg(srcName);
        record.setSrcName(srcName);
        record.setResDir(ExpDataConstant.getSdcardExpressionPictureNewDir());
        record.setClientId(clientId);
        record.setUuid(uuid);
        // Fixed JSON array string stored unchanged on each record created here.
        String supportStr = "[\"{\\\"package\\\":\\\"com.tencent.mobileqq\\\",\\\"dir\\\":\\\"templet\\\",\\\"ver\\\":60,\\\"name\\\":\\\"P\u8868\u60c5\\\"}\", \"{\\\"package\\\":\\\"com.tencent.mm\\\",\\\"dir\\\":\\\"templet_mm\\\",\\\"ver\\\":0,\\\"name\\\":\\\"P\u8868\u60c5\\\"}\"]";
        record.setSupport(supportStr);

        /* 写入新的表情图片 */
        boolean result = FileUtils.copyFile(extra, ExpDataConstant.getSdcardExpressionPictureNewDir() + srcName, true);
        // When the copy fails, the source is still deleted if requested, and status 254 is
        // reported without touching the repository.
        if (!result) {
            if (needDelete) {
                FileUtils.deleteFile(new File(extra));
            }
            sendInstallResult(key, extra, listener, 254);
            return false;
        }

        if (needDelete) {
            FileUtils.deleteFile(new File(extra));
        }

        /* 保存记录 */
        if (!repository.insert(record)) {
            // A failed insert reports 255 and leaves md5Map and the listeners unchanged.
            sendInstallResult(key, extra, listener, 255);
            return false;
        }
        // md5Map is updated only after the insert succeeds, so a later install of the same file
        // finds this record.
        md5Map.put(md5, record);

        // The listener result (message 2) is posted before the new-record message 3, so the
        // handler receives them in that order.
        sendInstallResult(key, extra, listener, 0);

        /* 通知绑定模块 */
        handler.sendMessage(handler.obtainMessage(3, record));

        return true;
    }

    /**
     * send Install Result
     */
    private void sendInstallResult(String key, String ver, ImeInstallResultListener listener,
                                   int status) {
        // With no listener, nothing is posted. The result travels as message 2, and key is stored
        // as filePath while the source path is stored as version.
        if (listener != null) {
            InstallRequest request = new InstallRequest();
            request.filePath = key;
            request.version = ver;
            request.status = status;
            request.listener = listener;
            handler.sendMessage(handler.obtainMessage(2, request));
        }
    }

    /**
     * Dispatch Install Result
     */
    void dispatchInstallResult(InstallRequest request) {
        // Calls onImeInstallFinish with the fixed first argument 22 and the stored key, path and
        // status; a null request or listener is ignored.
        if (request != null && request.listener != null) {
            request.listener.onImeInstallFinish(22, request.filePath, request.version, request.status);
        }
    }

    /**
     * 添加图片到列表
     */
    void addPictureToList(ExpPictureRecord record) {
        // Null records, and null data from toPictureData, are skipped.
        if (record != null) {
            ExpPictureData data = toPictureData(record);

            if (data != null) {
                // Keyed by preUrl, so a record whose path is already present replaces the earlier
                // entry and keeps its place in the LinkedHashMap order.
                urlMap.put(data.getPreUrl(), data);
                listenerList.notifyPictureAdded(data);
            }
        }
    }

    /**
     * 判断图片是否存在
     */
    boolean hasPicture(String clientId) {
        // Queries the repository by client id with a null uuid instead of using md5Map, so the
        // answer does not depend on the load having filled the map.
        ExpPictureRecord record = repository.query(clientId, null);

        if (record != null) {
            return true;
        }

        return false;
    }

    /**
     * 获取数据
     */
    Map<String, ExpPictureRecord> getMd5Map() {
        // Returns the live map, not a copy; it is filled and changed from the doutu queue.
        return md5Map;
    }

    /**
     * 删除图片列表 Async
     */
    void deletePicturesAsync(List<ExpPictureData> list) {
        // A null or empty list queues nothing.
        if (list != null && !list.isEmpty()) {
            AsyncExecutor.executeSerial(new DeletePicturesTask(this, list), "doutu");
        }
    }

    /**
     * 删除图片列表
     */
    final boolean deletePictures(List<ExpPictureData> list) {
        // delete holds the (clientId, uuid) keys for the batch repository delete, and records
        // holds the matching rows for the message and the file removal.
        List<Pair<String, String>> delete = new ArrayList<>();
        List<ExpPictureRecord> records = new ArrayList<>();

        for (ExpPictureData item : list) {
            String clientId = item.getId();
            String uuid = item.getResId();
            // Items with no matching record are skipped; ExpPictureData id and resId map back to
            // clientId and uuid, as set in toPictureData.
            ExpPictureRecord record = repository.query(clientId, uuid);
            if (record != null) {
                Pair<String, String> pair = new Pair<>(clientId, uuid);
                delete.add(pair);
                records.add(record);
                // The MD5 entry is dropped so that a reinstall of the same file is no longer
                // treated as a duplicate.
                md5Map.remove(record.getMd5());
            }
        }

        // The repository delete, message 4 with the removed records and the file deletion run in
        // that order, and only when at least one item matched.
        if (!records.isEmpty()) {
            repository.delete(delete);
            handler.obtainMessage(4, records).sendToTarget();

            deletePictureFiles(records);
        }

        // Returns true however many items matched.
        return true;
    }

    /**
     * 删除图片文件
     */
    private boolean deletePicture(String clientId, String uuid) {
        // Single-record form of deletePictures, used by installPicture. It leaves md5Map alone and
        // returns whether a record was found.
        ExpPictureRecord record = repository.query(clientId, uuid);
        boolean result = false;

        if (record != null) {
            repository.delete(Collections.singletonList(new Pair<>(clientId, uuid)));
            handler.obtainMessage(4, Collections.singletonList(record)).sendToTarget();
            deletePictureFiles(Collections.singletonList(record));
            result = true;
        }

        return result;
    }

    /**
     * 删除缓存文件
     */
    private void deletePictureFiles(List<ExpPictureRecord> list) {
        if (list != null && !list.isEmpty()) {
            for (ExpPictureRecord record : list) {
                if (record != null) {
                    // Each file is located as File(resDir, srcName); null entries are skipped.
                    FileUtils.deleteFile(new File(record.getResDir(), record.getSrcName()));
                }
            }
        }
    }

    /**
     * 删除缓存数据
     */
    final void removeFromCache(List<ExpPictureRecord> records) {
        List<ExpPictureData> delete = new ArrayList<>();
        if (records != null) {
            for (ExpPictureRecord record : records) {
                // Records are matched to cached entries by resDir + srcName, the same string
                // toPictureData uses as preUrl.
                String key = record.getResDir() + record.getSrcName();
                if (urlMap.containsKey(key)) {
                    delete.add(urlMap.get(key));
                    urlMap.remove(key);
                }
            }
        }
        // Listeners are notified even when nothing matched, with an empty list.
        listenerList.notifyPicturesRemoved(delete);
    }

    /**
     * 加载本地图片 Async
     */
    private void loadLocalPicturesAsync() {
        // Shares the doutu queue with installs and deletes, so tasks queued after it see the
        // md5Map it builds.
        AsyncExecutor.executeSerial(new LoadPicturesTask(this), "doutu");
    }

    /**
     * 判断是否要重建MD5
     */
    final boolean needsMd5Rebuild(List<ExpPictureRecord> records) {
        // Only the first record is checked; an empty MD5 there makes the load recompute the hashes
        // of every record.
        return records != null && !records.isEmpty() && TextUtils.isEmpty(records.get(0).getMd5());
    }

    /**
     * 导入 SD 卡的图片
     */
    final void importSdcardPictures() {
        // Moves pictures from the old SD card directory to the new one; the old directory is
        // deleted only when the copy reports success.
        String oldPath = ExpDataConstant.getSdcardExpressionPictureDir();
        String newPath = ExpDataConstant.getSdcardExpressionPictureNewDir();
        if (FileUtils.copyFile(oldPath, newPath, true)) {
            FileUtils.deleteFile(oldPath);
        }
        // The new directory is scanned whether or not the copy happened, and any records found are
        // saved in one batch.
        List<ExpPictureRecord> expPictureRecords = scanDirectory(newPath);

        if (expPictureRecords != null && !expPictureRecords.isEmpty()) {
            // 批量保存图片数据
            repository.saveAll(expPictureRecords);
        }
    }

    /**
     * 扫描目录中的图片
     */
    private List<ExpPictureRecord> scanDirectory(String dir) {
        // Stays null when the directory is missing or cannot be listed, or when it yields no
        // files.
        List<ExpPictureRecord> list = null;
        File file = new File(dir);

        if (file.exists() && file.isDirectory()) {
            // PictureFileFilter accepts only .moving and .static files, one per base name, and
            // deletes the rest from disk.
            File[] files = file.listFiles(
                    new PictureFileFilter(this));
            if (files != null && files.length > 0) {
                Set<String> map = new HashSet<>();
                list = new ArrayList<>();

                for (File target : files) {
                    final String md5 = Md5Utils.md5EncodeFile(target);
                    // Files whose MD5 is empty, or was already seen in this scan, are deleted, so
                    // each remaining file has a distinct hash.
                    if (!TextUtils.isEmpty(md5) && !map.contains(md5)) {
                        final ExpPictureRecord record = new ExpPictureRecord();
                        map.add(md5);
                        record.setMd5(md5);
                        String name = target.getName();
                        record.setCommitType(name.endsWith(".moving")
                                ? 7
                                : 1);
                        record.setPreviewImg(name);
                        record.setSrcName(name);
                        record.setResDir(ExpDataConstant.getSdcardExpressionPictureNewDir());
                        // The client id is the name without its suffix: "abc.moving" gives
                        // clientId "abc" and commit type 7, and uuid stays unset.
                        record.setClientId(name.substring(0, name.lastIndexOf(".")));
                        list.add(record);
                    } else {
                        FileUtils.deleteFile(target);
                    }
                }
            }
        }

        return list;
    }

    /**
     * 本地图片数据加载完成
     */
    final void onLocalPicturesLoaded(List<ExpPictureRecord> list) {
        // Sets loaded first, so later registerListener calls announce the list instead of queueing
        // another load.
        loaded = true;

        if (list != null && !list.isEmpty()) {
            for (ExpPictureRecord record : list) {
                ExpPictureData data = toPictureData(record);
                // Entries are added on top of what urlMap already holds, and a path that is
                // already present is replaced.
                urlMap.put(data.getPreUrl(), data);
            }
        }
        listenerList.notifyPicturesLoaded(new ArrayList<>(urlMap.values()));
    }

    /**
     * 转换向UI层传递的数据
     */
    private ExpPictureData toPictureData(ExpPictureRecord record) {
        // A null record gives null, which addPictureToList checks for.
        if (record == null) {
            return null;
        }

        ExpPictureData data = new ExpPictureData();
        data.setId(record.getClientId());
        data.setResId(record.getUuid());
        // preUrl is resDir and srcName joined with no separator, and removeFromCache relies on the
        // same key.
        data.setPreUrl(record.getResDir() + record.getSrcName());
        return data;
    }

    /**
     * 获取缓存数据列表
     */
    List<ExpPictureData> getCachedList() {
        // Null until addToCachedList or flushPending first creates the list.
        return cachedList;
    }

    /**
     * 添加到缓存列表
     */
    void addToCachedList(List<ExpPictureData> list) {
        // Creates the list on first use; the argument must be non-null because addAll is called on
        // it.
        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }
        cachedList.addAll(list);
    }

    /**
     * 获取待合并数据列表
     */
    List<ExpPictureData> getPendingList() {
        return pendingList;
    }

    /**
     * set pending
     */
    void setPendingList(List<ExpPictureData> pendingList) {
        // Stores the caller's list itself, not a copy, and flushPending later clears it.
        this.pendingList = pendingList;
    }

    /**
     * 用待合并列表替换缓存列表
     */
    void flushPending() {
        // A null or empty pending list leaves cachedList unchanged. Otherwise the contents of
        // cachedList are replaced with those of pendingList, and pendingList is emptied in place.
        if (pendingList != null && !pendingList.isEmpty()) {
            if (cachedList == null) {
                cachedList = new ArrayList<>();
            } else {
                cachedList.clear();
            }

            cachedList.addAll(pendingList);
            pendingList.clear();
        }
    }

}
