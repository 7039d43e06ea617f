package com.iflytek.crashcollect.bug;

import com.iflytek.xorm.dao.BaseDao;

import java.util.List;

/**
* Comment : bug 统计相关db接口
*/
public interface BugDao extends BaseDao<BugEntity> {

	/**
	 * Comment : 统计同一bugid、版本、渠道、日期的bug数量
	 */
	long countBug(String bugId, String version, String channel, String crashDay);
	
	/**
	 * Comment : 查找待处理的bug（最多10条）
	 */
	List<BugEntity> findSuspending();

	/**
	 * Comment : 按进程名查找type小于4的bug
	 */
	List<BugEntity> findByProgressName(String progressname);
	
	/**
	 * Comment : 删除过期数据
	 */
	void deleteOutOfDated(long deadline);
	
	/**
	 * Comment : 更新bug修复状态
	 */
	void updateState(String bugId, int state);
}
