/*
 * Deletes the symbol file on the skin queue, then posts message 2 so the in-memory list is cleared
 * on the main looper.
 */
package app;

class ClearSymbolsTask implements Runnable {
    final CustomSymbolManager owner;

    ClearSymbolsTask(CustomSymbolManager owner) {
        this.owner = owner;
    }

    public void run() {
        owner.deleteSymbolFile();
        owner.handler.obtainMessage(2).sendToTarget();
    }
}
