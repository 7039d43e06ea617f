/*
 * Static entry point for dump records: it forwards saving, listing and deleting to whichever
 * DumpDataManager was last set through setDumpDataManager, and does nothing until one is set. The
 * Context arguments are never read by these methods.
 */
package com.iflytek.crashcollect.dump;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.List;

/**
 * Dump数据对外操作类
 */
public class DumpDataHelper {

    /**
     * DumpDataManager
     */
    private static DumpDataManager manager;

    /**
     * 设置DumpDataManager
     *
     * @param manager
     */
    public static void setDumpDataManager(DumpDataManager manager) {
        // Replaces any earlier manager; passing null turns every call back into a no-op.
        DumpDataHelper.manager = manager;
    }

    /**
     * 保存dump文件
     * 
     * @param context
     * @param crashInfo 奔溃信息
     * @param filepath dump文件
     */
    public static void saveDump(Context context, CrashInfo crashInfo, String filepath) {
        if (manager != null) {
            manager.saveDump(crashInfo, filepath);
        }
    }

    /**
     * 获取已存储的Dump文件列表
     * 
     * @param context
     * @return
     */
    public static List<DumpEntity> getDumpEntities(Context context) {
        // Callers must handle null, which comes back both when no manager is set and from
        // DumpDataManagerImpl until its startup work has marked it ready.
        if (manager != null) {
            return manager.getDumpEntities();
        } else {
            Logging.d("DumpDataHelper", "getDumpEntities | dumpDataManager is null");
            return null;
        }
    }

    /**
     * 删除dump数据
     * 
     * @param context
     * @param needDeletedList
     */
    public static void deleteDumpEntities(Context context, List<DumpEntity> needDeletedList) {
        if (manager != null) {
            manager.deleteDumpEntities(needDeletedList);
        }
    }
}
