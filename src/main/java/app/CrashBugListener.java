/*
 * Passes crash-collector callbacks on to RecoveryHelper. Each BugEntity is turned into a map by
 * CrashCollectorHelper.bug2Map and handed, with the stored Context, to the crash or ANR handler.
 */
package app;

import android.content.Context;

import com.iflytek.crashcollect.bug.BugEntity;
import com.iflytek.crashcollect.bug.BugListener;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;
import com.iflytek.inputmethod.depend.recovery.RecoveryHelper;

import java.util.Map;

public final class CrashBugListener implements BugListener
{
    public CrashBugListener(Context context)
    {
        this.context = context;
    }

    public boolean onBug(BugEntity entity, int bug)
    {
        Map result = CrashCollectorHelper.bug2Map(entity, bug);
        // The bug counts as handled only when onCrash returns a positive number; zero or a
        // negative value gives false.
        return RecoveryHelper.onCrash(context, result) > 0;
    }

    public void onAnr(BugEntity entity)
    {
        // onAnr has no bug parameter, so 0 is passed as the code.
        Map result = CrashCollectorHelper.bug2Map(entity, 0);

        RecoveryHelper.onANR(context, result);
    }


    final Context context;
}
