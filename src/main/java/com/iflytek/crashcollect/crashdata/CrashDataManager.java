/*
 * Contract for the crash store: captured CrashInfo goes in through addCrash, and stored rows come
 * back as CrashEntity lists that callers can count, update or delete by entity or id.
 */
package com.iflytek.crashcollect.crashdata;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.List;

public interface CrashDataManager {
	public abstract List<CrashEntity> getAllCrashs();

	public abstract List<CrashEntity> getUnUploadCrashs(int i);

	public abstract int getUnUploadCount();

	/**
	 * 删除单条数据
	 * @param crashEntity
	 */
	public abstract void delete(CrashEntity crashEntity);

	/**
	 * 删除多条数据
	 * @param list
	 */
	public abstract void delete(List<CrashEntity> list);
	/**
	 * 删除多条数据
	 * @param ids
	 */
	public abstract void deleteByIds(int ids[]);
	
	public abstract void update(CrashEntity crashEntity);

	public abstract void addCrash(CrashInfo crashInfo);
	
	public void checkCache();
}
