/*
 * Stores SearchPlan records through the DataCache disk layer. The public save, delete and clear
 * calls wrap an operation code, and any list, into a CustomTask that PlanCacheWriteTask runs
 * asynchronously. loadPlans instead runs PlanCacheQueryTask synchronously and returns its list.
 * Both task objects are created lazily and reused until releaseTasks drops them. The
 * package-private helpers do the DiskCache work when the tasks call back into this class.
 */
package app;

import com.iflytek.sdk.dbcache.CustomTask;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener;

import java.util.List;

public class PlanCache extends DataCache<SearchPlan>{
	
	private PlanCacheWriteTask writeTask;
	private PlanCacheQueryTask readTask;
	
	void deleteByPlanIds(DiskCache db, List<String> removeItems) {
		if(removeItems != null && !removeItems.isEmpty()) {
			// A null or empty id list is skipped, so an IN clause is never built from nothing.
			db.delete(SearchPlan.class, "planid in "+SearchSugSwitch.buildInClause(removeItems));
		}
	}

	public void clearPlans(){
		// The write task is created on first use and shared by every later write, so posted
		// CustomTasks differ only in their params.
		if(writeTask == null) {
			writeTask = new PlanCacheWriteTask(this);
		}
		CustomTask task = obtainCustomTask(writeTask);
		task.setParams(PlanCacheConstants.OP_TYPE_CLEAR);
		postTaskAsync(task);
	}
	
	public void deletePlans(List<String> removeItems) {
		if(removeItems != null && !removeItems.isEmpty()) {
			if(writeTask == null) {
				writeTask = new PlanCacheWriteTask(this);
			}
			CustomTask task = obtainCustomTask(writeTask);
			task.setParams(PlanCacheConstants.OP_TYPE_DELETE, removeItems);
			postTaskAsync(task);
		}
	}
	
	public void savePlans(List<SearchPlan> items){
		if(writeTask == null) {
			writeTask = new PlanCacheWriteTask(this);
		}
		CustomTask task = obtainCustomTask(writeTask);
        task.setParams(PlanCacheConstants.OP_TYPE_SAVE,items);
        postTaskAsync(task);
	}

	boolean replaceAll(List<SearchPlan> items, DiskCache db) {
		// Saving replaces the whole table, so a null or empty list leaves the existing rows
		// untouched and returns false instead of wiping them.
		if(items == null || items.size() == 0){
        	return false;
        }
        db.delete(SearchPlan.class);
        db.insertAll(items);
        return true;
	}
	
	@SuppressWarnings("unchecked")
	public List<SearchPlan> loadPlans(){
		if(readTask == null) {
			readTask = new PlanCacheQueryTask(this);
		}
		CustomTask task = obtainCustomTask(readTask);
		task.setParams(PlanCacheConstants.OP_TYPE_QUERY);
		// The cast holds because PlanCacheQueryTask returns either a List<SearchPlan> or null for
		// the query operation.
		return (List<SearchPlan>) postTaskSync(task);
	}

	List<SearchPlan> queryPlans(OnCacheDataLoadListener<SearchPlan> listener, DiskCache db){
		List<SearchPlan> result = db.find(SearchPlan.class,null);
		// The listener is optional; OP_TYPE_QUERY passes null, and only OP_TYPE_LOAD supplies one.
		if(listener!=null){
			listener.onDataLoaded(result,false);
		}
		return result;
	}
	
	public void releaseTasks()
	{
		// Dropping both tasks makes the next call rebuild them.
		writeTask =null;
		readTask = null;
	}
	
    @Override
    public void close()
    {
    	super.close();
    }
}
