/*
 * Converts a crash report into an unsaved bug record. It extracts the exception name and feature,
 * derives the bug id from them and the report, copies the report fields, and derives the crash
 * day, process name and thread name. It returns null for a null report or when feature extraction
 * throws.
 */
package com.iflytek.crashcollect.bug;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.feature.FeatureExtracter;
import com.iflytek.crashcollect.util.CrashUtils;

/**
* Comment : bugEntity生成
*/
public class BugHelper {

	public static BugEntity genBug(CrashInfo info) {
        String[] features;
		BugEntity bug = null;
        if(info != null){
        	try {
				// Entries 0 and 1 of the result are read below as the exception name and the
				// feature.
				features = FeatureExtracter.extract(info);
			} catch (Exception e) {
				if (Logging.isDebugLogging()) {
					Logging.e("BugHelper", "genBug | FeatureExtracter.extract error", e);
				}
				
				return null;
			}
        	String bugId = CrashUtils.buildBugId(info, features);
        	
            bug = new BugEntity();
            bug.bugid = bugId;
            bug.uid = info.uid;
            bug.version = info.appVersion;
            bug.channel = info.channel;
            bug.type = info.type;
            bug.crashstack = info.crashStack;
            bug.exname = features[0];
            bug.feature = features[1];
            bug.state = BugEntity.STATE_NEW;
            String crashTime = info.crashTime;
            bug.crashtime = crashTime;
            // Only a string longer than ten characters yields a day, taken from its first ten
            // characters; otherwise crashday stays null.
            if(null != crashTime && crashTime.length() > 10){
                bug.crashday = crashTime.substring(0, 10);
            }
            bug.createtime = System.currentTimeMillis ();
            
            // 线程名格式为 进程名#线程名
            String threadName = info.crashThreadName;
            if (null != threadName && threadName.length() > 0) {
            	// Splits at the first '#': "main#worker" gives process "main" and thread "worker".
            	// Without a '#', both fields stay null.
            	int index = threadName.indexOf('#');
            	if (-1 != index) {
            		String progressName = threadName.substring(0, index);
            		String name = threadName.substring(index + 1);
            		bug.progressname = progressName;
            		bug.threadname = name;
				}
			}
            bug.millissincestart = info.millisSinceStart;
            // Type 2 stores the package name in extra. Every other type stores "1" for a startup
            // crash or "2" otherwise, and needRepair compares against these values.
            if (info.type == 2) {
            	bug.extra = info.gpPackageName;
            } else {
            	bug.extra = info.isStartupCrash ? "1" : "2";
            }
        }

        return bug;
	}
}
