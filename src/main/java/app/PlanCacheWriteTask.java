/*
 * Carries out PlanCache's write operations on the DiskCache. execute passes the params through to
 * executeTask, which switches on the operation code in params[0], calls back into PlanCache for
 * save and delete, and returns a Boolean result.
 */
package app;

import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.handler.CustomRunnable;
import com.iflytek.sdk.dbcache.util.BaseUtils;

import java.util.List;

class PlanCacheWriteTask implements CustomRunnable {
	final PlanCache owner;
	
	/**
	 * @Title: PlanCacheWriteTask
	 * @Description: 构造函数
	 */
	PlanCacheWriteTask(PlanCache owner) {
		this.owner = owner;
	}

	@Override
	public Object execute(DiskCache db, Object[] params) throws Exception {
		return executeTask(db, params);
	}

	@Override
	public Object quickExecute(Object[] params) {
		return executeQuickTask(params);
	}

	public Boolean executeQuickTask(Object... params) {
		// There is no quick path; this always returns null.
		return null;
	}

	@SuppressWarnings("unchecked")
	public Boolean executeTask(DiskCache db, Object... params) {
		if(BaseUtils.isNullOrEmpty(params)){
            return false;
        }
		Boolean bln = false;
        int opType = (Integer)params[0];
        // OP_TYPE_SAVE replaces every row with params[1] and yields false when that list is null
        // or empty.
        if(opType == PlanCacheConstants.OP_TYPE_SAVE){
			List<SearchPlan> sugs = (List<SearchPlan>) params[1];
        	bln = owner.replaceAll(sugs, db);
        }else if(opType == PlanCacheConstants.OP_TYPE_DELETE){
        	List<String> removeItems = null;
        	// A null id list is passed on as null, which deleteByPlanIds ignores, yet the result
        	// is still true.
        	if(params[1] != null) {
        		removeItems = (List<String>)params[1];
        	}
        	owner.deleteByPlanIds(db, removeItems);
        	bln = true;
        }else if(opType == PlanCacheConstants.OP_TYPE_CLEAR){
        	// Clearing deletes every plan row, and bln stays false for this case.
        	db.delete(SearchPlan.class);
        }
        return bln;
	}
}
