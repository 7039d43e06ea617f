/*
 * Ends a gesture on a later pass of the message queue: clears the long-press flag, then calls
 * onReset.
 */
package app;

class ResetStateTask implements Runnable {
    final AbsListTouchHandler owner;

    ResetStateTask(AbsListTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.inLongPress = false;
        owner.onReset();
    }
}
