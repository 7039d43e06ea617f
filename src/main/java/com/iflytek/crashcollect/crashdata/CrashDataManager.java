package com.iflytek.crashcollect.crashdata;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.List;

public interface CrashDataManager {
	public abstract List<CrashEntity> getAllCrashs();

	/**
	 * Returns at most i records still pending upload. The shown implementation treats i <= 0 as 10
	 * and returns null when there is no database.
	 */
	public abstract List<CrashEntity> getUnUploadCrashs(int i);

	public abstract int getUnUploadCount();

	/**
	 * 删除单条数据
	 * @param paramCrashEntity
	 */
	public abstract void delete(CrashEntity paramCrashEntity);

	/**
	 * 删除多条数据
	 * @param paramList
	 */
	public abstract void delete(List<CrashEntity> paramList);
	/**
	 * 删除多条数据
	 * @param paramints
	 */
	public abstract void deleteByIds(int paramints[]);
	
	public abstract void update(CrashEntity paramCrashEntity);

	public abstract void addCrash(CrashInfo paramCrashInfo);
	
	public void checkCache();
}
