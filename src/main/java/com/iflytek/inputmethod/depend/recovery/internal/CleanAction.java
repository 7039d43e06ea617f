/*
 * Plain holder for one cleanup step during repeated crashes: a clean level, an upload flag and a
 * time, set directly or by the three-argument constructor.
 */
package com.iflytek.inputmethod.depend.recovery.internal;

/**
 * 用来存储在连续Crash情况下的清理操作
 */
public class CleanAction
{
    public int mLevel; // 清理等级
    public boolean mUpload; // 是否需要上传
    public long mTime; // 时间

    public CleanAction()
    {
    }

    public CleanAction(int level, boolean upload, long time)
    {
        super();
        mLevel = level;
        mUpload = upload;
        mTime = time;
    }
}
