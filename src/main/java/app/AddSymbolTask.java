/*
 * Runnable that applyEntry queues on the "skin" queue to write the given symbol JSON to the symbol
 * file.
 */
package app;

class AddSymbolTask implements Runnable {
    final CustomSymbolManager owner;
    final String content;

    AddSymbolTask(CustomSymbolManager owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    public void run() {
        owner.writeSymbolFile(content);
    }
}
