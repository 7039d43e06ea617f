/*
 * Holds one deferred remote call: the method code and argument Bundle replayed later by
 * flushPendingCalls.
 */
package app;

import android.os.Bundle;

public class PendingCall {
    public Bundle args;
    public String method;
    final PendingCallQueue owner;

    public PendingCall(PendingCallQueue pendingCallQueue, String str, Bundle bundle) {
        this.owner = pendingCallQueue;
        this.method = str;
        this.args = bundle;
    }
}
