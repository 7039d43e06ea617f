package com.iflytek.crashcollect.crashdata.a;

import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.xorm.dao.BaseDao;

import java.util.List;

/**
 * <p>
 * Description:[崩溃数据库管理接口]
 * </p>
 * 
 */
public interface CrashEntityDao extends BaseDao<CrashEntity>
{
    /**
     * 清理过期数据
     * 
     * @param deadTime
     */
    void deleteOutdated(long deadTime);
    
    /**
     * 清理指定类型的过期数据
     * 
     * @param deadTime
     * @param type
     */
    void deleteOutdatedByType(long deadTime, int type);

    /**
     * 查询未处理的数据
     * 
     * @param count 查询条数
     */
    List<CrashEntity> findPending(int count);
    
    /**
     * 查询所有数据
     */
    List<CrashEntity> findAll();

    /**
     * 统计数据数目（未处理）
     */
    int countPending();
    
    /**
     * 统计数据数目（所有数据）
     */
    int countAll();
    
    /**
     * 统计某类型数据数目
     * 
     * @param type
     */
    int countByType(int type);

    /**
     * 清理指定状态的记录
     * 
     * @param state
     */
    @Override
    public void delete(int state);
    
    /**
     * 清理指定状态及类型的记录
     * 
     * @param state
     * @param type
     */
    void deleteByStateAndType(int state, int type);
    
    /**
     * 清理指定类型的记录
     * 
     * @param type
     */
    void deleteByType(int type);

    /**
     * 删除指定id的数据
     */
    void delete(Integer[] ids);
}
