package app;

/**
 * Runs on the recognize handler before an upload: makes sure the online recognizer exists, and
 * drops the cached corrections once they were sent.
 */
class ClearCorrectionTask implements Runnable {

    final SpeechInputManager manager;

    ClearCorrectionTask(SpeechInputManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.recognizer == null) {
            manager.initialize();
        }
        if (manager.correctionState == 2 && manager.correctionCache != null) {
            manager.correctionCache.clear();
            manager.correctionState = 0;
        }
    }
}
