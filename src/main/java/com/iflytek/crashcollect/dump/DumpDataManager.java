package com.iflytek.crashcollect.dump;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.List;

/**
 * DumpDataManager 用于与Dump文件或数据交互
 * 
 */
public interface DumpDataManager {

    /**
     * 缓存对应的Dump文件
     * 
     * @param crashInfo 奔溃信息
     * @param filepath dump文件地址
     */
    public void saveDump(CrashInfo crashInfo, String filepath);

    /**
     * 获取缓存的Dump文件
     * 
     * @return
     */
    public List<DumpEntity> getDumpEntities();

    /**
     * 删除Dump数据
     * 
     * @param list
     */
    public void deleteDumpEntities(List<DumpEntity> list);

}
