package app;

/**
 * Writes the notices of NoticeManager2 to their file off the main thread.
 */
class NoticeRunnableY implements Runnable {

    final NoticeManager2 owner;

    NoticeRunnableY(NoticeManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.saveNoticesToFile();
    }
}
