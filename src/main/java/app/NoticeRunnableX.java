package app;

/**
 * Loads the stored notices of NoticeManager2 off the main thread.
 */
class NoticeRunnableX implements Runnable {

    final NoticeManager2 owner;

    NoticeRunnableX(NoticeManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadNoticesFromFile();
    }
}
