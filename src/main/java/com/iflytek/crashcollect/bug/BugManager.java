/*
 * Coordinates the bug lifecycle. onCrash turns a report into a stored bug, reports it, and returns
 * how often the same bug occurred. solvedBugs later takes up to ten new bugs, marks each solved
 * and notifies the registered listener. ANRs go straight to the listener, while other crashes
 * reach it only after three startup crashes in one process. The counters for that rule persist per
 * process name in shared settings.
 */
package com.iflytek.crashcollect.bug;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.a.CrashDBHelper;
import com.iflytek.crashcollect.report.CrashReporter;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.util.CrashSpSettings;

import java.util.List;

/**
* Comment : Bug管理类
*/
public class BugManager {

    private final String tag = "BugManager";
    
    /**
     * Used only for reporting from onCrash; the settings calls use the collector's global context
     * instead.
     */
    private Context context;

    private BugDao bugDao;

    public BugManager(Context context, CrashDBHelper dbHelper) {
        initDao(dbHelper);
    	this.context = context;
    }

    private void initDao(CrashDBHelper dbHelper) {
    	bugDao = new BugDaoImpl(dbHelper);
    }

    /**
     * Comment : 崩溃信息处理
     * 
     * @return 同一bug的记录数量
     */
    public int onCrash(CrashInfo crashInfo) {
    	int count = 0;
    	
    	// A null report, or one that genBug cannot convert, returns 0 and stores nothing.
    	if(null == crashInfo) {
    		return count;
    	}
    	
    	final BugEntity bug = BugHelper.genBug(crashInfo);
    	if(null == bug) {
    		return count;
    	}
    	
    	bugDao.insert(bug);
    	CrashReporter.reportBug(context, bug);
    	
    	// The count is taken after the insert, so it includes this crash: the first occurrence on
    	// a given version, channel and day normally gives 1.
    	count = (int) bugDao.countBug(bug.bugid, bug.version, bug.channel, bug.crashday);
    	
    	if(Logging.isDebugLogging()) {
    		Logging.d(tag, "onCrash | insert " + bug + "-----" +",count = " +count);
    	}
    	
    	return count;
    }

    /**
     * Comment : 将待处理的bug逐一标记为已解决
     */
    public void solvedBugs() {
    	List<BugEntity> result = bugDao.findSuspending();
    	if(null == result || result.size() == 0) {
    		return;
    	}
    			
    	// Each bug is handled in its own try, so one failure does not stop the rest.
    	for (BugEntity bug : result) {
    		try {
        		markSolved(bug);
        	} catch (Exception e) {
        		if(Logging.isDebugLogging()) {
            		Logging.e(tag, "solvedBug error", e);
            	}
        	}
		}
    }
    
    /**
     * Comment : 标记bug修复状态
     */
    public int markSolved(BugEntity bugEntity) {
    	if(null == bugEntity) {
    		return -1;
    	}

    	// Writes 1 to every row with this bug id, so findSuspending no longer returns any of them.
    	bugDao.updateState(bugEntity.bugid, BugStateEntity.STATE_SOLVED);
    	
    	// Type 4 bugs are marked but never reach the listener.
    	if (bugEntity.type != 4) {
    		handleSuspendingBug(bugEntity);
		}
    					
    	return 0;
    }
    
    private void handleSuspendingBug(BugEntity bugEntity) {
    	if (Logging.isDebugLogging()) {
    		Logging.d("RecoveryManager", "handleSuspendingBug | bug("+ bugEntity.bugid +") is suspending, bugtype = "+ bugEntity.type);
    	}
		BugListener bugListener = UserStrategy.getBugListener();
		if (null != bugListener) {
			try {
				if (bugEntity.type == 2) {
					if (Logging.isDebugLogging()) {
						Logging.d("RecoveryManager", "bugListener.onAnr bugEntity("+ bugEntity.bugid +"|"+ bugEntity.extra +")");
					}
					
					bugListener.onAnr(bugEntity);
				} else {
					// Only a positive count, which means a startup-crash streak, triggers onBug.
					int count = needRepair (bugEntity);
					if (count > 0) {
						if (Logging.isDebugLogging()) {
							Logging.i("RecoveryManager", "bugListener.onBug count = "+ count);
						}
						bugListener.onBug(bugEntity, count);
					}
				}
			} catch (Throwable e) {
				if (Logging.isDebugLogging()) {
					Logging.e("RecoveryManager", "handleSuspendingBug error", e);
				}
			}
		}
	}
    
    public void clearOutOfDated(long deadTime) {
    	bugDao.deleteOutOfDated(deadTime);
    }

    /**
     * 同一进程最近三次均为启动崩溃时返回累计次数（至少为3），否则返回-1
     */
    private int needRepair(BugEntity bug){

        int count = -1;
        List<BugEntity> bugList = bugDao.findByProgressName(bug.progressname);
        // Fewer than three records for the process cannot form a streak, so the method returns -1.
        if (bugList == null || bugList.size() < 3) return count;

        try {
            // Along with this bug, the entries second and third from the end of the list must also
            // have extra equal to "1".
            BugEntity preBugEntity = bugList.get(bugList.size() - 2);
            BugEntity preFirstBugEntity = bugList.get(bugList.size() - 3);
            if (TextUtils.equals(bug.extra, "1") && TextUtils.equals(preBugEntity.extra, "1") && TextUtils.equals(preFirstBugEntity.extra, "1")) {
                // Example: a stored count of 0 becomes 3, and a stored 3 becomes 4. The value
                // passed on is therefore at least 3 and grows by one with each further streak
                // crash.
                count = CrashSpSettings.getInt(CrashCollector.getContext(), "crash_sdk_startup_count", bug.progressname, 0);
                if (count < 3) {
                    count = 3;
                } else {
                    count ++;
                }
                CrashSpSettings.setInt(CrashCollector.getContext(), "crash_sdk_startup_count", bug.progressname, count);
                if (Logging.isDebugLogging()) {
                    Logging.d("RecoveryManager", "needRepair count = " + count);
                }
            } else {
                // Any non-startup crash among the three clears the stored counter for the process.
                CrashSpSettings.removeSetting2(CrashCollector.getContext(), "crash_sdk_startup_count", bug.progressname);
                if (Logging.isDebugLogging()) {
                    Logging.d("RecoveryManager", "time is too long,don't needRepair");
                }
                count = -1;
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("RecoveryManager", "needRepair error", e);
            }
            count = -1;
        }
        return count;
    }
}
