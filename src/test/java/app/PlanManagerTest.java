/*
 * Exercises PlanManager's show and close counting for search plans and its static time-of-day
 * check; the first test records shows and closes between calls, so its assertions rely on that
 * order.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The show rules of a search plan: total and daily limits, the close limit with its interval,
 * and the time-of-day periods.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanManagerTest {

    @Test
    public void showAndCloseLimitsStopAPlan() {
        PlanManager manager = new PlanManager(RuntimeEnvironment.getApplication(), null);
        // The assertion messages tie the second argument to the total limit, the third to the
        // interval and the fourth to the daily limit.
        assertTrue(manager.canShowPlan("p1", 2, 0, 0, null));
        manager.savePlanLastShowTimeAndTimes("p1");
        assertFalse("daily limit", manager.canShowPlan("p1", 5, 0, 1, null));
        assertFalse("interval", manager.canShowPlan("p1", 5, 3600, 0, null));
        manager.savePlanLastShowTimeAndTimes("p1");
        assertFalse("total limit", manager.canShowPlan("p1", 2, 0, 0, null));

        assertTrue(manager.isWithinShowTimes("p2", 0, 0, 1, 3600));
        manager.savePlanCloseTimes("p2");
        assertFalse(manager.isWithinShowTimes("p2", 0, 0, 1, 3600));

        // Two shows are recorded for p1, so the next check passes a total limit of 2 and a daily
        // limit of 1 only if disabling cleared p1's counts.
        manager.disablePlan(PlanManager.toPlan(plan("p1")));
        assertTrue(manager.canShowPlan("p1", 2, 0, 1, null));
    }

    @Test
    public void periodsMayRunOverMidnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 30);
        // The end 02:00 lies before the start 22:00, so that period runs over midnight and 23:30
        // falls inside it.
        assertTrue(PlanManager.isInPeriod("08:00-09:00,22:00-02:00", c.getTimeInMillis()));
        assertFalse(PlanManager.isInPeriod("08:00-09:00", c.getTimeInMillis()));
    }

    private static SearchSugConfigProtos.SugPlan plan(String id) {
        SearchSugConfigProtos.SugPlan plan = new SearchSugConfigProtos.SugPlan();
        plan.planid = id;
        return plan;
    }
}
