/*
 * Calls setState with a fixed state when run, so a state change can be posted for later.
 */
package app;

class DeferredStateRunnable implements Runnable {

    final SpeechBallView owner;
    final int state;

    DeferredStateRunnable(SpeechBallView view, int state) {
        this.owner = view;
        this.state = state;
    }

    @Override
    public void run() {
        this.owner.setState(this.state);
    }

}
