/*
 * Writes a crash's JSON to a new file in the directory given to the constructor. The file name is
 * built from a fixed prefix, the current time in milliseconds and a .txt suffix. getFilePath
 * builds that path from the prefix and suffix hooks, and writeCrashInfo writes to it, logging and
 * swallowing any error.
 */
package com.iflytek.crashcollect.crashdata.b;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * <p>
 * Description:[可读信息保存类]
 * </p>
 * 
 */
public class CrashInfoReadableWriter extends AbstractCrashWriter
{
    private static final String TAG = "CrashInfoReadableWriter";
    
    private static final String CRASH_FILE_PREFIX = "crash_readable_";

    private static final String CRASH_FILE_SUFFIX = ".txt";

    /**
     * 构造方法
     * 
     * @param saveDir 文件保存的路径
     */
    public CrashInfoReadableWriter(String saveDir) {
        super(saveDir);
    }

    public void writeCrashInfo(CrashInfo crashInfo) {
        if (null != crashInfo) {
            String path = getFilePath();
            FileOutputStream out = null;
            try {
                out =  new FileOutputStream(path);
                IOUtils.writeStr(out, crashInfo.toJson());
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, "addCrashInfo error", e);
                }
            } finally {
                IOUtils.closeQuietly(out);
            }
        }
    }

    @Override
    protected String getFilePrefix() {
        return CRASH_FILE_PREFIX;
    }

    @Override
    protected String getFileSuffix() {
        return CRASH_FILE_SUFFIX;
    }

    @Override
    protected String getFilePath() {
        String ret = null;
        // With no saveDir the path is null; the FileOutputStream constructor then throws, and
        // writeCrashInfo catches it.
        if (null != saveDir) {
            String name = getFilePrefix() + System.currentTimeMillis() + getFileSuffix();
            // 没有分隔符要自动加上
            if (!saveDir.endsWith(File.separator)) {
                // Updates the saveDir field itself, so later calls find the separator already
                // present.
                saveDir += File.separator;
            }
            ret = saveDir + name;
        }
        return ret;
    }

}
