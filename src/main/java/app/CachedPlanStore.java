package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan store of the search suggestions: the plans in memory, written through to the plan
 * table, with each plan's keyword show records kept in the card table. getItems reads the table
 * once and gives the same list until release or refresh.
 */
public class CachedPlanStore implements SearchDataCallback {

    private final PlanCache planCache;
    private final CardConfigCache recordCache;
    private List<SearchPlan> items;
    private boolean loaded;

    public CachedPlanStore(PlanCache planCache, CardConfigCache recordCache) {
        this.planCache = planCache;
        this.recordCache = recordCache;
    }

    @Override
    public synchronized List<SearchPlan> getItems() {
        if (!loaded) {
            loaded = true;
            items = planCache == null ? null : planCache.loadPlans();
            applyRecords(items);
        }
        return items;
    }

    /**
     * Puts each stored keyword record on its plan.
     */
    private void applyRecords(List<SearchPlan> plans) {
        if (plans == null || plans.isEmpty() || recordCache == null) {
            return;
        }
        List<PlanKeywordRecord> records = recordCache.loadRecords();
        if (records == null) {
            return;
        }
        for (PlanKeywordRecord record : records) {
            for (SearchPlan plan : plans) {
                if (plan != null && record.getPlanId().equals(plan.getPlanId())) {
                    plan.setKeywordShowRecord(record.getKeyword(), new PlanTimesRecord(record.getType(), record.getTime()));
                }
            }
        }
    }

    /**
     * Records that the plan's window for the keyword was closed (state 1) or shown (state 0) now.
     */
    @Override
    public void updateItem(SearchPlan srcItem, String updateItem, int state) {
        if (srcItem == null || srcItem.getPlanId() == null || updateItem == null) {
            return;
        }
        long now = System.currentTimeMillis();
        srcItem.setKeywordShowRecord(updateItem, new PlanTimesRecord(state, now));
        if (recordCache != null) {
            recordCache.saveRecord(new PlanKeywordRecord(srcItem.getPlanId(), updateItem, state, now));
        }
    }

    @Override
    public synchronized void setItems(List<SearchPlan> items) {
        this.items = items;
        loaded = true;
        applyRecords(items);
    }

    @Override
    public synchronized void clearItems() {
        items = null;
        loaded = true;
        if (planCache != null) {
            planCache.clearPlans();
        }
        if (recordCache != null) {
            recordCache.clearRecords();
        }
    }

    /**
     * Stores the given plans in place of the stored ones.
     */
    @Override
    public void addItems(List<SearchPlan> updateItems) {
        if (planCache != null && updateItems != null && !updateItems.isEmpty()) {
            planCache.savePlans(new ArrayList<SearchPlan>(updateItems));
        }
    }

    /**
     * Drops the cache tasks; the loaded list stays until refresh.
     */
    @Override
    public synchronized void release() {
        if (planCache != null) {
            planCache.releaseTasks();
        }
    }

    @Override
    public void removeItems(List<String> removeItems) {
        if (removeItems == null || removeItems.isEmpty()) {
            return;
        }
        if (planCache != null) {
            planCache.deletePlans(removeItems);
        }
        if (recordCache != null) {
            for (String planId : removeItems) {
                recordCache.deleteRecords(planId);
            }
        }
    }

    @Override
    public synchronized void refresh() {
        loaded = false;
        items = null;
    }
}
