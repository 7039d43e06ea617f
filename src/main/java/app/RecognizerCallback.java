/*
 * Forwards a speech popup's dismissal to its SpeechController, which then resets its session
 * state.
 */
package app;

class RecognizerCallback implements SpeechPopupCallback {

    final SpeechController owner;

    RecognizerCallback(SpeechController owner) {
        this.owner = owner;
    }

    @Override
    public void onPopupDismissed() {
        owner.resetState();
    }
}
