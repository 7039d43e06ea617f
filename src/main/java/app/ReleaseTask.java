package app;

/**
 * Runs on the recognize handler at release: the online recognizer is uninitialized and dropped,
 * so the next initialize builds a new one.
 */
class ReleaseTask implements Runnable {

    final SpeechInputManager manager;

    ReleaseTask(SpeechInputManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.recognizer != null) {
            manager.recognizer.uninitialize();
            manager.recognizer = null;
        }
    }
}
