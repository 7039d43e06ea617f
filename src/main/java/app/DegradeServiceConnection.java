/*
 * Handles the bind callbacks for RpcStrategyDegradeService. On connect it logs the bind time,
 * wraps the binder and marks the owner connected. It then replays calls queued while binding and
 * registers the owner's config listener with the remote side. A failed registration or a
 * disconnect sets the owner's state back to 0 and unbinds, so the next invoke starts a fresh bind.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;
import com.iflytek.configdatalib.IRpcDegradeServiceInterface;

class DegradeServiceConnection implements ServiceConnection {
    final RpcStrategyDegradeService owner;

    DegradeServiceConnection(RpcStrategyDegradeService owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cost is measured from bindStartTime, which the owner sets just after bindService
        // returns.
        if (Logging.isDebugLogging())
            Logging.d("RpcStrategyDegradeService", "maindata servie bind ok ,cost: " + (SystemClock.uptimeMillis() - this.owner.bindStartTime));
        if (DiagnosticReporter.hasListener()) {
            DiagnosticReporter.reportMessage("maindata servie bind ok ,cost: " + (SystemClock.uptimeMillis() - this.owner.bindStartTime));
        }
        this.owner.degradeService = IRpcDegradeServiceInterface.Stub.asInterface(iBinder);
        // State 1 is set before the replay. invokeRemote sends directly only when the queue is
        // empty, so calls that arrive during the flush are queued behind older ones instead of
        // overtaking them.
        this.owner.setState(1);
        this.owner.flushPendingCalls();
        if (DiagnosticReporter.hasListener()) {
            DiagnosticReporter.reportMessage("maindata servie bind ok ,set the rpc channel status to degrade service");
        }
        try {
            // degradeService can already be null here if unbind ran in the meantime.
            if (this.owner.degradeService != null) {
                this.owner.degradeService.registerListener(this.owner.configListener);
            }
        } catch (RemoteException e) {
            if (DiagnosticReporter.hasListener()) {
                DiagnosticReporter.reportMessage("maindata servie bind ok ,but regiseter config changelistener excption");
            }
            this.owner.setState(0);
            this.owner.unbind();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Setting state to 0 before unbind makes the next invoke take the bind path again. unbind
        // also drops any queued calls.
        this.owner.setState(0);
        if (DiagnosticReporter.hasListener()) {
            DiagnosticReporter.reportMessage(" maindata servicecon disconnected,  bind off , set the rpc channel status to provider");
        }
        this.owner.unbind();
    }
}
