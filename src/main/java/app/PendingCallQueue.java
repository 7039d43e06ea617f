/*
 * FIFO of calls deferred by RpcStrategyDegradeService while the service binds. Each method locks
 * the queue itself, so callers enqueueing and a flush dequeueing do not corrupt the list.
 */
package app;

import android.os.Bundle;

import java.util.LinkedList;

class PendingCallQueue {
    LinkedList<PendingCall> calls;
    final RpcStrategyDegradeService owner;

    PendingCallQueue(RpcStrategyDegradeService owner) {
        this.owner = owner;
        this.calls = new LinkedList<>();
    }

    public synchronized long size() {
        return this.calls.size();
    }

    public synchronized boolean isEmpty() {
        return this.calls.isEmpty();
    }

    public synchronized void enqueue(String str, Bundle bundle) {
        // New calls go to the tail and dequeue takes from the head, so replay keeps the order of
        // arrival.
        this.calls.addLast(new PendingCall(this, str, bundle));
    }

    /**
     * Returns null when empty instead of throwing.
     */
    public synchronized PendingCall dequeue() {
        return this.calls.isEmpty() ? null : this.calls.removeFirst();
    }

    public synchronized void clear() {
        if (!this.calls.isEmpty()) {
            this.calls.clear();
        }
    }
}
