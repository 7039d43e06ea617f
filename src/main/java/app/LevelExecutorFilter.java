package app;

import com.iflytek.sdk.thread.ext.executor.LevelExecutor;
import com.iflytek.sdk.thread.ext.executor.ThreadPolicy;
import com.iflytek.sdk.thread.ext.limit.ExecutorFilter;

import java.util.concurrent.Executor;

/**
 * The default pool's filter: a task with a policy goes to the level executor under that
 * policy (its priority and level); a task without one takes the executor's default.
 */
public class LevelExecutorFilter implements ExecutorFilter<ThreadPolicy> {

    @Override
    public void execute(Executor executor, Runnable command, ThreadPolicy base) {
        if (base != null && executor instanceof LevelExecutor) {
            ((LevelExecutor) executor).execute(command, base);
        } else {
            executor.execute(command);
        }
    }
}
