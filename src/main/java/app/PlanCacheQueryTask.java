/*
 * Reads plans for PlanCache inside the DataCache task runner. execute forwards the parameter array
 * to executeQuery, which dispatches on the integer operation code in params[0] and calls back into
 * PlanCache.queryPlans with the DiskCache.
 */
package app;

import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.handler.CustomRunnable;
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener;
import com.iflytek.sdk.dbcache.util.BaseUtils;

import java.util.List;

class PlanCacheQueryTask implements CustomRunnable {

	final PlanCache owner;
	
	/**
	 * @Title: PlanCacheQueryTask
	 * @Description: 构造函数
	 */
	PlanCacheQueryTask(PlanCache owner) {
		this.owner = owner;
	}

	@Override
	public Object execute(DiskCache db, Object[] params) throws Exception {
		return executeQuery(db, params);
	}

	@Override
	public Object quickExecute(Object[] params) {
		return queryQuick(params);
	}

	public List<SearchPlan> queryQuick(Object... params) {
		// The quick path always returns null, so results come only from the disk-backed execute.
		return null;
	}

	public List<SearchPlan> executeQuery(DiskCache db, Object... params) {
		if(BaseUtils.isNullOrEmpty(params)){
            return null;
        }
        // params[0] must be an Integer operation code; a null or empty array has already returned
        // null.
        int opType = (Integer)params[0];
        
        List<SearchPlan> items = null;
        // OP_TYPE_LOAD expects a listener in params[1] to be told of the result, OP_TYPE_QUERY, as
        // posted by loadPlans, passes none, and any other code returns null.
        if(opType == PlanCacheConstants.OP_TYPE_LOAD){
        	@SuppressWarnings("unchecked")
			OnCacheDataLoadListener<SearchPlan> listener = (OnCacheDataLoadListener<SearchPlan>)params[1];
        	items = owner.queryPlans(listener, db);
        }else if(opType == PlanCacheConstants.OP_TYPE_QUERY){
        	items = owner.queryPlans(null, db);
        }
        return items;
	}
}
