package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The plans of the search suggestions and their show bookkeeping. A config answer from the server
 * becomes the plan list, handed to the processor's handler as message 2 with its update time; for
 * each plan it counts the shows (all, today, last time) and the closes (count, last time), kept in
 * preferences so that the limits hold after a restart. Intervals are in seconds; a limit of 0 means
 * no limit.
 */
public class PlanManager {
    private static final String TAG = "PlanManager";
    private static final String PREFS = "search_sug_plan_times";
    private static final int MSG_PLAN_DATA = 2;

    private final Context context;
    private final Handler processorHandler;
    private AssistProcessService assistService;

    public PlanManager(Context context, Handler processorHandler) {
        this.context = context;
        this.processorHandler = processorHandler;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    /**
     * Turns the server's plans into SearchPlans and hands them over with the answer's time stamp.
     * An answer without plans hands over an empty list, which clears the stored plans.
     */
    public void handleConfigResponse(SearchSugConfigProtos.QuerySugConfigResponse response, List<SearchPlan> currentPlans) {
        if (response == null) {
            return;
        }
        List<SearchPlan> plans = new ArrayList<SearchPlan>();
        if (response.plans != null) {
            for (SearchSugConfigProtos.SugPlan sugPlan : response.plans) {
                if (sugPlan != null && !TextUtils.isEmpty(sugPlan.planid)) {
                    plans.add(toPlan(sugPlan));
                }
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleConfigResponse plans = " + plans.size() + ", old = "
                    + (currentPlans == null ? 0 : currentPlans.size()));
        }
        if (processorHandler != null) {
            Message msg = processorHandler.obtainMessage(MSG_PLAN_DATA, plans);
            Bundle data = new Bundle();
            data.putString("config_data_update_time", response.timestamp);
            msg.setData(data);
            processorHandler.sendMessage(msg);
        }
    }

    static SearchPlan toPlan(SearchSugConfigProtos.SugPlan p) {
        SearchPlan plan = new SearchPlan(p.planid, p.type, p.showtype);
        plan.setPlanName(p.planname);
        plan.setPlanType(p.plantype);
        plan.setSearchId(p.searchid);
        plan.setPartner(p.partner);
        plan.setAction(p.action);
        plan.setImageUrl(p.imageurl);
        plan.setIconUrl(p.iconurl);
        plan.setTimeRange(p.starttime, p.endtime);
        plan.setShowRule(p.maxshowtimes, p.daymaxshowtimes, p.showinterval, p.showperiod);
        plan.setWindowRule(p.showtimeslimit, p.closetimeslimit, p.closeinterval);
        plan.setDelaySeconds(p.delayseconds);
        plan.setShowDuration(p.showduration);
        plan.setStatus(p.status);
        plan.setAssociateExtra(p.associateextra);
        plan.setFloatWindow(p.content, p.biztype, p.actiontype, p.actionparam);
        if (p.config != null && p.config.length > 0) {
            plan.setEncryptedConfigBytes(p.config);
        }
        return plan;
    }

    /**
     * A plan that is gone or switched off: its counts are forgotten.
     */
    public void disablePlan(SearchPlan plan) {
        if (plan != null && plan.getPlanId() != null) {
            String id = plan.getPlanId();
            prefs().edit().remove(key(id, "total")).remove(key(id, "day")).remove(key(id, "date"))
                    .remove(key(id, "last")).remove(key(id, "close")).remove(key(id, "lastclose")).apply();
        }
    }

    public void disablePlans(List<SearchPlan> plans) {
        if (plans != null) {
            for (SearchPlan plan : plans) {
                disablePlan(plan);
            }
        }
    }

    /**
     * Counts one show of the plan now.
     */
    public void savePlanLastShowTimeAndTimes(String planId) {
        if (planId == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        long today = dayStart(now);
        int day = prefs.getLong(key(planId, "date"), 0L) == today ? prefs.getInt(key(planId, "day"), 0) : 0;
        prefs.edit().putInt(key(planId, "total"), prefs.getInt(key(planId, "total"), 0) + 1)
                .putInt(key(planId, "day"), day + 1).putLong(key(planId, "date"), today)
                .putLong(key(planId, "last"), now).apply();
    }

    /**
     * Counts one close of the plan's window by the user now.
     */
    public void savePlanCloseTimes(String planId) {
        if (planId == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(key(planId, "close"), prefs.getInt(key(planId, "close"), 0) + 1)
                .putLong(key(planId, "lastclose"), System.currentTimeMillis()).apply();
    }

    /**
     * Whether the plan may show now: fewer shows than its total and daily limits, the show interval
     * passed since the last show, and the time of day inside its show period ("HH:mm-HH:mm",
     * several joined by ','; empty for all day).
     */
    public boolean canShowPlan(String planId, int maxShowTimes, long showInterval, int dayMaxShowTimes, String showPeriod) {
        if (planId == null) {
            return false;
        }
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        if (maxShowTimes > 0 && prefs.getInt(key(planId, "total"), 0) >= maxShowTimes) {
            return false;
        }
        if (dayMaxShowTimes > 0 && prefs.getLong(key(planId, "date"), 0L) == dayStart(now)
                && prefs.getInt(key(planId, "day"), 0) >= dayMaxShowTimes) {
            return false;
        }
        if (showInterval > 0 && now - prefs.getLong(key(planId, "last"), 0L) < showInterval * 1000L) {
            return false;
        }
        return isInPeriod(showPeriod, now);
    }

    /**
     * Whether the plan's window may show again: fewer shows than its window limit, and either fewer
     * closes than the close limit or the close interval passed since the last close.
     */
    public boolean isWithinShowTimes(String planId, int showTimesLimit, long showInterval, int closeTimesLimit,
                                     long closeInterval) {
        if (planId == null) {
            return false;
        }
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        if (showTimesLimit > 0 && prefs.getInt(key(planId, "total"), 0) >= showTimesLimit) {
            return false;
        }
        if (showInterval > 0 && now - prefs.getLong(key(planId, "last"), 0L) < showInterval * 1000L) {
            return false;
        }
        if (closeTimesLimit > 0 && prefs.getInt(key(planId, "close"), 0) >= closeTimesLimit) {
            return closeInterval > 0 && now - prefs.getLong(key(planId, "lastclose"), 0L) >= closeInterval * 1000L;
        }
        return true;
    }

    static boolean isInPeriod(String showPeriod, long now) {
        if (TextUtils.isEmpty(showPeriod)) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        for (String range : showPeriod.split(",")) {
            String[] ends = range.trim().split("-");
            if (ends.length != 2) {
                continue;
            }
            int from = toMinute(ends[0]);
            int to = toMinute(ends[1]);
            if (from < 0 || to < 0) {
                continue;
            }
            if (from <= to ? (minute >= from && minute <= to) : (minute >= from || minute <= to)) {
                return true;
            }
        }
        return false;
    }

    private static int toMinute(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int min = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return hour * 60 + min;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String key(String planId, String name) {
        return planId + "_" + name;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
