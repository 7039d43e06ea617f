/*
 * RpcChannel that reaches the data process through a bound service, binding lazily on first use.
 * State 0 means unbound. The first invoke sets state to 1, starts bindService under the object
 * lock and queues the call. DegradeServiceConnection later stores the binder, replays the queue
 * and registers configListener. Once connected, calls go straight to the remote call and return
 * the reply's "rv" entry, but only while nothing is queued, so replayed writes stay ahead of new
 * ones. A disconnect or a failed registration sets state back to 0 and unbinds, dropping anything
 * queued, and the next invoke binds again.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;
import com.iflytek.configdatalib.IConfigDataChangeListener;
import com.iflytek.configdatalib.IRpcDegradeServiceInterface;
import com.iflytek.configdatalib.rpc.protocol.RpcDataChangeListener;

public class RpcStrategyDegradeService implements RpcChannel {
    private DataChangeSyncManager callback;
    private Context context;
    private DegradeServiceConnection connection;
    IConfigDataChangeListener configListener = new RpcDataChangeListener(this);
    /**
     * Binding and unbinding change this under the object lock. It is volatile because invokeRemote
     * and flushPendingCalls also read it without the lock.
     */
    private volatile boolean bound;
    long bindStartTime;
    /**
     * Set by DegradeServiceConnection on connect and cleared by unbind; while it is null, calls
     * are queued or dropped.
     */
    IRpcDegradeServiceInterface degradeService = null;
    private PendingCallQueue pendingCalls = new PendingCallQueue(this);
    private DataProcessState processState;
    /**
     * 0 means unbound and 1 means binding or connected. It is written by invokeRemote and, through
     * setState, by DegradeServiceConnection.
     */
    private volatile int state = 0;

    /**
     * Static access to the callback set with setCallback.
     */
    public static DataChangeSyncManager getCallback(RpcStrategyDegradeService service) {
        return service.callback;
    }

    public RpcStrategyDegradeService(Context context, DataProcessState dataProcessState) {
        this.processState = dataProcessState;
        this.context = context;
    }

    @Override
    public Object invoke(String str, Bundle bundle) {
        try {
            return invokeRemote(str, bundle);
        } catch (RemoteException e) {
            // Callers see a failed remote call the same way as a missing value: as null.
            return null;
        }
    }

    @Override
    public void setCallback(DataChangeSyncManager dataChangeSyncManager) {
        this.callback = dataChangeSyncManager;
    }

    void setState(int i) {
        this.state = i;
    }

    public int getState() {
        return this.state;
    }

    private Object invokeRemote(String str, Bundle bundle) throws RemoteException {
        Object obj = null;
        // Example: the very first put returns null after being queued. A get made before the bind
        // completes also returns null, because "g" calls are never queued.
        if (this.state == 0) {
            // state is set before the lock is taken, so a concurrent caller can see 1 while bound
            // is still false. That caller matches neither branch and returns null without queuing.
            this.state = 1;
            synchronized (this) {
                // Checking bound under the lock means only one bindService is issued even when
                // several threads pass the state test.
                if (!this.bound) {
                    this.bound = true;
                    this.connection = new DegradeServiceConnection(this);
                    Intent intent = new Intent();
                    intent.setClassName(this.context, this.processState.getResolvedAuth());
                    if (DiagnosticReporter.hasListener()) {
                        DiagnosticReporter.reportMessage("will bind the maindata service: " + this.processState.getResolvedAuth());
                    }
                    this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
                    // The time is taken after bindService returns, so the logged bind cost
                    // excludes the call itself.
                    this.bindStartTime = SystemClock.uptimeMillis();
                    if (Logging.isDebugLogging()) {
                        Logging.d("RpcStrategyDegradeService", "try to bind maindata service at timestamp: " + System.currentTimeMillis());
                    }
                }
            }
            dispatchOrQueue(str, bundle);
        } else if (this.state == 1 && this.bound) {
            // A non-empty queue means a replay is pending or running. Sending now would overtake
            // older writes, so the call is queued instead.
            if (this.pendingCalls.isEmpty() && this.degradeService != null) {
                Bundle call = this.degradeService.call(str, bundle);
                if (call != null) {
                    obj = call.get("rv");
                }
            } else {
                dispatchOrQueue(str, bundle);
            }
        }
        return obj;
    }

    private void dispatchOrQueue(String str, Bundle bundle) {
        // flushPendingCalls discards results, so only non-"g" calls are queued and reads are
        // dropped.
        if (!(str.equals("g") || this.pendingCalls == null)) {
            // The queue holds at most 30 calls. The 31st clears all 30 and becomes the only entry,
            // so the older writes are lost.
            if (this.pendingCalls.size() >= 30) {
                this.pendingCalls.clear();
            }
            this.pendingCalls.enqueue(str, bundle);
        }
    }

    /**
     * Acts only while bound: it releases the connection and drops the queued calls and the binder.
     * State is left to the caller, and both callers shown set it to 0 first.
     */
    final void unbind() {
        synchronized (this) {
            if (this.bound) {
                this.bound = false;
                if (DiagnosticReporter.hasListener()) {
                    DiagnosticReporter.reportMessage("service disconnected will do some clean for rebind ");
                }
                if (this.connection != null) {
                    this.context.unbindService(this.connection);
                }
                this.connection = null;
                if (!(this.pendingCalls == null || this.pendingCalls.isEmpty())) {
                    this.pendingCalls.clear();
                }
                if (this.degradeService != null) {
                    this.degradeService = null;
                }
            }
        }
    }

    /**
     * Called by DegradeServiceConnection right after state becomes 1.
     */
    final void flushPendingCalls() {
        int i = 0;
        synchronized (this) {
            // bound is checked once under the lock. The loop below rechecks it on each pass, so an
            // unbind stops the replay.
            if (!this.bound) {
                return;
            }
        }
        while (this.pendingCalls != null && !this.pendingCalls.isEmpty() && this.bound) {
            // An entry is counted even when no binder is there to send it to. Results and
            // RemoteExceptions are discarded, so one failure does not stop the replay.
            PendingCall dequeue = this.pendingCalls.dequeue();
            i++;
            try {
                if (this.degradeService != null) {
                    this.degradeService.call(dequeue.method, dequeue.args);
                }
            } catch (RemoteException e) {
            }
        }
        if (DiagnosticReporter.hasListener()) {
            DiagnosticReporter.reportMessage("dealed the cache config queue, size ==  " + i);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("RpcStrategyDegradeService", "dealed the cache config queue, size ==  " + i);
        }
    }
}
