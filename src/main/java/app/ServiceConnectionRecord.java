/*
 * Holds one component's connection state: name, bound flag, side channel, pending-task queue and
 * retry count. It starts unbound, with an empty queue and zero retries.
 */
package app;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.LinkedList;

class ServiceConnectionRecord {
    public final ComponentName componentName;
    public boolean bound;
    public INotificationSideChannel sideChannel;
    public LinkedList<PendingTask> pendingTasks;
    public int retryCount;

    public ServiceConnectionRecord(ComponentName componentName) {
        this.bound = false;
        this.pendingTasks = new LinkedList<PendingTask>();
        this.retryCount = 0;
        this.componentName = componentName;
    }
}
