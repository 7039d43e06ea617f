/*
 * Bridges the plugin framework's task-finished callback to GpProcessListener.
 */
package app;

import com.iflytek.greenplug.client.GPTask;
import com.iflytek.greenplug.client.GPTaskListener;
import com.iflytek.greenplug.common.GPCommon;
import com.iflytek.inputmethod.depend.gp.GpProcessListener;

public final class GpTaskFinishAdapter implements GPTaskListener {
    final GpProcessListener processListener;

    public GpTaskFinishAdapter(final GpProcessListener listener) {
        processListener = listener;
    }

    @Override
    public void onTaskFinish(final GPTask task) {
        if (task == null) {
            return;
        }
        final GPCommon.TASK_RESULT result = task.getTaskResult();
        // Only a SUCCESS result with a listener present is forwarded. A null task or any other
        // result ends here with no callback, because this adapter has no failure path.
        if (result == GPCommon.TASK_RESULT.SUCCESS && processListener != null) {
            processListener.onTaskSuccess();
        }
    }
}
