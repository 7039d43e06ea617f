/*
 * Keeps heap dump records in a list in memory and mirrors that list, as one JSON array, in a
 * private app file that is rewritten whole after each change. The constructor loads the file and
 * drops records older than fourteen days or whose dump file is gone. If any record still points to
 * an unzipped file, it starts a thread with a DumpCompressRunnable; otherwise it marks the manager
 * ready at once. Saving, deleting, pruning and compressing are synchronized on this object, so
 * edits to the list and writes to the file do not interleave. getDumpEntities returns null while
 * the ready flag is false.
 */
package com.iflytek.crashcollect.dump;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DumpDataManager 实现类，Dump记录保留时间为14天
 */
public class DumpDataManagerImpl implements DumpDataManager {

    /**
     * 标识Dump文件是否已经压缩
     */
    volatile boolean inited = false;

    private static final String NAME = "DumpDataManagerImpl";

    /**
     * 存储的Dump文件
     */
    private static final String FILE = "dump_file_cache.dat";

    /**
     * 缓存的Dump文件列表
     */
    private List<DumpEntity> dumpEntities;

    private Context context;

    public DumpDataManagerImpl(Context context) {
        this.context = context;
        this.init();
    }

    private void init() {
        // Cleared first so getDumpEntities returns null until the steps below decide the dumps are
        // ready.
        inited = false;
        dumpEntities = new ArrayList<>();
        List<DumpEntity> historyList = readDumpEntities();
        if (!ArrayUtils.isEmpty(historyList)) {
            dumpEntities.addAll(historyList);
        }
        // Pruning runs before the compression check, so no records that are about to be dropped
        // get zipped first.
        clearOutOfDated();
        checkAndCompressDump();
    }

    @Override
    public synchronized void saveDump(CrashInfo crashInfo, String path) {
        // A null crash or empty path is ignored; OomCrashProcessor passes an empty path when no
        // hprof was written, so such crashes leave no record.
        if (crashInfo == null || TextUtils.isEmpty(path)) {
            return;
        }

        Logging.d(NAME, "save | crashId = " + crashInfo.id + ", filename = " + path);
        DumpEntity entity = new DumpEntity();
        entity.crashid = crashInfo.id;
        entity.filepath = path;
        // The crash time string is stored as-is; clearOutOfDated later parses it with the pattern
        // yyyy-MM-dd HH:mm:ss.SSS, and any other form makes the record count as expired.
        entity.createtime = crashInfo.crashTime;

        dumpEntities.add(entity);
        saveDumpEntities(context, dumpEntities);
    }

    /**
     * 获取存储的所有Dump文件
     * 
     * @return
     */
    private List<DumpEntity> readDumpEntities() {
        String content = FileUtils.readStringFromFile(getDumpFilePath(context));

        // A missing or empty file gives null rather than an empty list; init checks for both.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        List<DumpEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Elements that are not JSON objects come back null from optJSONObject, fronJson
                // then returns null, and they are skipped.
                DumpEntity entity = DumpEntity.fronJson(obj);
                if (entity != null) {
                    list.add(entity);
                }
            }

        } catch (Exception e) {
            // On an error, whatever was parsed before it is returned, which is an empty list when
            // the text is not a JSON array.
            Logging.d(NAME, "readDumpEntities | error", e);
        }

        return list;
    }

    /**
     * 将传入的List<DumpEntity>保存
     * 
     * @param context 上下文
     * @param dumpEntities dump 文件列表
     */
    private void saveDumpEntities(Context context, List<DumpEntity> dumpEntities) {
        File file = context.getFileStreamPath(FILE);
        // An empty list removes the cache file instead of writing [], so readDumpEntities later
        // sees no file and returns null.
        if (ArrayUtils.isEmpty(dumpEntities)) {
            Logging.d(NAME, "saveDumpEntities | list is empty, delete dump file");
            IOUtils.deleteFileOrDir(file);
        } else {
            JSONArray array = new JSONArray();
            for (DumpEntity entity : dumpEntities) {
                array.put(entity.toJSONObject());
            }

            String content = array.toString();
            FileOutputStream output = null;
            try {
                output = context.openFileOutput(FILE, Context.MODE_PRIVATE);
                IOUtils.writeStr(output, content);
                Logging.v(NAME, "saveRunData | finished");
            } catch (Exception e) {
                Logging.e(NAME, "readData | close inputstream error", e);
            } finally {
                IOUtils.closeQuietly(output);
            }
        }
    }

    /**
     * 获取存储Dump的文件路径
     * 
     * @param context
     * @return
     */
    private String getDumpFilePath(Context context) {
        File file = context.getFileStreamPath(FILE);
        return file.getAbsolutePath();
    }

    @Override
    public synchronized void deleteDumpEntities(List<DumpEntity> needDeletedList) {
        Logging.d(NAME, "delete");
        // Nothing happens without a context or with a null or empty list, not even a rewrite of
        // the cache file.
        if (context == null || ArrayUtils.isEmpty(needDeletedList)) {
            return;
        }
        for (DumpEntity entity : needDeletedList) {
            String filepath = entity.filepath;
            // The dump file is deleted by the entity's own path even when no equal record is held.
            IOUtils.deleteFileOrDir(filepath);
            // Removal relies on DumpEntity.equals, which compares id, path, crash id and create
            // time, so a caller's copy must match all four; only the first equal record is
            // removed.
            dumpEntities.remove(entity);
            Logging.v(NAME, "delete | filename = " + filepath);
        }
        saveDumpEntities(context, dumpEntities);
    }

    /**
     * 清除存在时间超过十四天的Dump数据
     */
    private synchronized void clearOutOfDated() {
        Logging.v(NAME, "clearOutOfDated");
        File file = context.getFileStreamPath(FILE);
        // 文件是否存在
        if (!file.exists()) {
            Logging.v(NAME, "clearOutOfDated | dump file not existed!");
            return;
        }

        if (ArrayUtils.isEmpty(dumpEntities)) {
            Logging.v(NAME, "clearOutOfDated | dump data not existed!");
            return;
        }

        boolean shouldUpdate = false;
        Iterator<DumpEntity> it = dumpEntities.iterator();
        long now = System.currentTimeMillis();

        while (it.hasNext()) {
            DumpEntity entity = it.next();
            String createtime = entity.createtime;
            String filepath = entity.filepath;
            // An unparseable time gives 0, so now minus 0 exceeds the limit and the record and its
            // file are removed.
            long time = parseTimeMillis(createtime);
            // 两周后删除（当前超时时间14天）
            if (now - time > 1000l * 60 * 60 * 24 * 14) {
                IOUtils.deleteFileOrDir(filepath);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the same list.
                it.remove();
                Logging.v(NAME, "clearOutOfDated | delete " + filepath);
                shouldUpdate = true;
                continue;
            }
            // 删除不存在的Dump记录
            File dumpFile = new File(filepath);
            if (!dumpFile.exists()) {
                it.remove();
                Logging.v(NAME, "clearOutOfDated | " + filepath + " is not existed!");
                shouldUpdate = true;
            }
        }

        if (shouldUpdate) {
            saveDumpEntities(context, dumpEntities);
        }
    }

    /**
     * 压缩Dump文件
     */
    private void checkAndCompressDump() {
        boolean bc = hasUncompressedDump();
        // When every record is already zipped, or there are none, the manager is ready at once;
        // otherwise the ready flag stays false here and the work goes to a DumpCompressRunnable on
        // a new thread.
        if (!bc) {
            Logging.v(NAME, "checkAndCompressDump | All file has zipped");
            inited = true;
        } else {
            Thread thread = new Thread(new DumpCompressRunnable(this));
            thread.start();
        }
    }

    /**
     * 压缩Dump文件
     */
    final synchronized void compressDumpFiles() {
        // Each record not ending in .zip is zipped to its path plus .zip, so a.hprof becomes
        // a.hprof.zip; on success the record points at the zip and the raw file is deleted, while
        // on failure or an exception the record keeps its raw path and a later call tries it
        // again.
        boolean shouldUpdate = false;
        for (DumpEntity entity : dumpEntities) {
            String filepath = entity.filepath;
            // 文件为压缩文件则跳过
            if (isZipFile(filepath)) {
                continue;
            }
            try {
                Logging.d(NAME, "checkAndCompressDumpImpl | zip start");
                String zipFilepath = filepath + ".zip";
                boolean ret = ZipUtils.zip(filepath, zipFilepath);
                Logging.d(NAME, "checkAndCompressDumpImpl | zip finished, ret = " + ret);

                if (ret) {
                    entity.filepath = zipFilepath;
                    shouldUpdate = true;
                    // 删除原有未压缩文件
                    IOUtils.deleteFileOrDir(filepath);
                    Logging.d(NAME, "checkAndCompressDumpImpl | delete uncompress dump file!");
                }
            } catch (Throwable tr) {
                Logging.e(NAME, "checkAndCompressDumpImpl | compress file error", tr);
            }
        }

        // The list is rewritten only when a path changed, so a run where every zip fails leaves
        // the cache file untouched.
        if (shouldUpdate) {
            saveDumpEntities(this.context, dumpEntities);
        }
    }

    /**
     * 验证是否为压缩文件
     * 
     * @param filepath
     * @return
     */
    private boolean isZipFile(String filepath) {
        return filepath != null && filepath.endsWith(".zip");
    }

    /**
     * 判断是否存在未被压缩的Dump
     * 
     * @return
     */
    private synchronized boolean hasUncompressedDump() {
        if (ArrayUtils.isEmpty(dumpEntities)) {
            return false;
        }
        Iterator<DumpEntity> iterator = dumpEntities.iterator();
        boolean flag = false;
        // The loop stops at the first unzipped record; for a.zip, b.hprof, c.zip it returns true
        // after reading b.hprof.
        while (iterator.hasNext() && !flag) {
            DumpEntity entity = iterator.next();
            String filepath = entity.filepath;
            flag = !isZipFile(filepath);
        }
        return flag;
    }

    @Override
    public List<DumpEntity> getDumpEntities() {
        if (inited) {
            Logging.d(NAME, "getDumpEntities | inited = true");
            // This is the live internal list, not a copy, so callers that change it change the
            // manager's records; DumpDataHelper passes it on unchanged.
            return dumpEntities;
        }
        Logging.d(NAME, "getDumpEntities | inited = false");
        return null;
    }

    /**
     * Dump 文件创建时间
     * 
     * @param src
     * @return
     */
    public static long parseTimeMillis(String src) {
        long millis = 0;
        try {
            // A new formatter is made per call and parses in the device's default time zone; any
            // failure, including a null input, is logged and gives 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date nowDate = sdf.parse(src);
            millis = nowDate.getTime();
            return millis;
        } catch (Exception e1) {
            Logging.e(NAME, "fmtStrToDate error", e1);
        }
        return millis;
    }
}
