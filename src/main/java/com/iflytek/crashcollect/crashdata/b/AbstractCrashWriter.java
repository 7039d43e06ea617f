/*
 * Base for writers of crash files under saveDir; subclasses supply the file name prefix, suffix
 * and full path.
 */
package com.iflytek.crashcollect.crashdata.b;

/**
 * 崩溃文件写入基类：文件名由前缀、后缀决定，保存在 saveDir 下
 */
public abstract class AbstractCrashWriter {

    /** 文件保存的路径 */
    protected String saveDir;

    public AbstractCrashWriter(String saveDir) {
        this.saveDir = saveDir;
    }

    protected abstract String getFilePrefix();

    protected abstract String getFileSuffix();

    protected abstract String getFilePath();
}
