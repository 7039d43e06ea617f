/*
 * Reports the stored clean count as a recovery oplog event and then deletes it, holding
 * CleanRepairer.SYNC so the read, upload and delete run as one step against other code that locks
 * the same object.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.recovery.CleanRepairer;
import com.iflytek.inputmethod.depend.recovery.internal.RecoveryUtils;

import java.util.HashMap;
import java.util.Map;

public class CleanCountUploadTask implements Runnable {
    final CleanRepairer repairer;

    public CleanCountUploadTask(CleanRepairer repairer) {
        this.repairer = repairer;
    }

    @Override
    public void run() {
        synchronized (CleanRepairer.SYNC) {
            int count = RecoveryUtils.readCleanCount(this.repairer.mContext);
            // A count of zero or less uploads nothing, but the stored count is still deleted
            // below.
            if (count > 0) {
                Map<String, String> kvs = new HashMap<>();
                kvs.put("opcode", "FT97005");
                // Example: a stored count of 3 is sent as d_clean_level "3".
                kvs.put("d_clean_level", String.valueOf(count));
                LogAgent.collectLog("oplog", "oplog_recovery", kvs);
                if (Logging.isDebugLogging()) {
                    Logging.e("RecoveryManager", "upload : " + count);
                }
            }
            RecoveryUtils.deleteCleanCount(this.repairer.mContext);
        }
    }
}
