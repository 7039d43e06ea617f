/*
 * Starts recognition on the owner's session with its engine and context, then clears finishing so
 * tryStartSession may queue another start.
 */
package app;

class SpeechStartTask implements Runnable {

    final SpeechDecodeWrapper owner;

    SpeechStartTask(SpeechDecodeWrapper outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        this.owner.speechSession.startRecognize(this.owner.speechEngine, this.owner.context);
        this.owner.finishing = false;
    }
}
