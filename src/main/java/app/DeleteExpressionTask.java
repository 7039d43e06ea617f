package app;

/**
 * Removes an emoticon from the recent ones; the recent tab shows the change when the tabs are
 * next loaded.
 */
class DeleteExpressionTask implements Runnable {
    final EmoticonDataManager manager;
    final String id;

    DeleteExpressionTask(EmoticonDataManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void run() {
        EmoticonDataManager.getDataSource(manager).removeExpression(id);
    }
}
