/*
 * Posted to run 800 ms after a press on the ball. It marks the long press and calls onLongPress
 * only if the press is still held and no drag has started.
 */
package app;

class LongPressTask implements Runnable {
    final ArrowHintController owner;

    LongPressTask(ArrowHintController arrowHintController) {
        owner = arrowHintController;
    }

    @Override
    public void run() {
        if (owner.pressing && !owner.dragging) {
            owner.longPressFired = true;
            if (owner.callback != null) {
                owner.callback.onLongPress();
            }
        }
    }
}
