/*
 * Handles out-of-memory crashes. When the upload type for the current network is 2, it runs a
 * garbage collection, writes an hprof heap dump into a dump folder and records it through
 * DumpDataHelper, then ends the process. The dump is only written when debug logging is on;
 * otherwise the empty path it returns is ignored by the dump manager.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.dump.DumpDataHelper;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 内存不足奔溃处理
 * 先GC, 再Dump数据
 */
public class OomCrashProcessor extends AbsCrashProcessor {

    @Override
    public void handleCrash(Context context, CrashInfo crashInfo) {
        Logging.d("OomCrashProcessor", "handleCrash");
        // A null crash returns at once, so the process is not killed here.
        if (crashInfo == null) {
            return;
        }
        this.handleOutOfMemory(context, crashInfo);
        super.killCurrentProcess();
    }

    /**
     * 判断是否储存Dump
     * 
     * @param context
     * @return
     */
    private boolean shouldSaveDump(Context context) {
        // 判断上传策略
        int uploadtype = NetworkUtils.isWifiNetworkType(context) ? UserStrategy.getUploadTypeByWifi() :
                UserStrategy.getUploadTypeByMobile();

        // Wifi and mobile networks each have their own strategy value, and only 2 enables saving.
        return uploadtype == 2;
    }

    /**
     * 处理oom异常
     * 
     * @param context
     * @param crashInfo
     */
    private void handleOutOfMemory(Context context, CrashInfo crashInfo) {
        Logging.d("OomCrashProcessor", "handleOutOfMeoery | call gc and dump hproof data");
        if (shouldSaveDump(context)) {
            // 执行回收
            System.gc();
            // The returned path is used even if dumping failed, so a record may name a missing
            // file; DumpDataManagerImpl drops such records the next time it starts.
            String path = dumpHprof(context);
            // Dump文件保存
            saveDumpFile(context, crashInfo, path);
        } else {
            Logging.d("OomCrashProcessor", "handleOutOfMeoery | it doesnot save dump!");
        }
    }

    /**
     * 保存Dump记录
     * 
     * @param context
     * @param crashInfo
     * @param path
     */
    private void saveDumpFile(Context context, CrashInfo crashInfo, String path) {
        DumpDataHelper.saveDump(context, crashInfo, path);
    }

    /**
     * 保存hprof数据
     * 
     * @param context
     * @return
     */
    public String dumpHprof(Context context) {
        String path = "";
        // With debug logging off nothing is written and "" is returned.
        if (!Logging.isDebugLogging()) {
            return path;
        }

        String dir = this.getDumpDir(context);

        String versionName = "v" + PackageUtils.getMyVersionName(context);
        String myPackageName = context.getPackageName();
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());

        // The name is dir + dump_ + package + _v + version name + _ + local time in
        // yyyy_MM_dd_HH_mm_ss + .hprof, so two dumps in the same second get the same name.
        String filename = dir + "dump_" + myPackageName + "_" + versionName + "_" + format.format(new Date()) + ".hprof";
        path = filename;
        try {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            Logging.d("OomCrashProcessor", "dumpHprofData | save dump to " + filename);
            Debug.dumpHprofData(filename);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.e("OomCrashProcessor", "dumpHprofData error", e);
            }
        }

        return path;
    }

    private String getDumpDir(Context context) {
        String dir = "";
        // With external storage available, the strategy's work dir is used, or the external cache
        // dir if that is empty; otherwise the internal files dir is used. Either way the result
        // ends in a separator plus dump/, so a base of /x gives /x/dump/.
        if (SdCardUtils.checkSDCardStatus()) {
            dir = UserStrategy.getWorkDir();
            if (TextUtils.isEmpty(dir)) {
                dir = context.getExternalCacheDir().getAbsolutePath();
            }
        } else {
            dir = context.getFilesDir().getAbsolutePath();
        }
        if (!dir.endsWith(File.separator)) {
            dir += File.separator;
        }
        dir = dir + "dump" + File.separator;
        return dir;
    }
}
