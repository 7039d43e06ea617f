/*
 * Marks the gesture as moved once the tap window passes, so a late release does not count as a
 * tap.
 */
package app;

class TapTimeoutTask implements Runnable {
    final AbsListTouchHandler owner;

    TapTimeoutTask(AbsListTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.moved = true;
    }
}
