/*
 * Background job that loads the keyboard config from adapter/default.ini through the attached
 * loader and sends it back as code 0.
 */
package app;

class ConfigLoadTask implements Runnable {
    final PunctuationProcessor owner;

    ConfigLoadTask(PunctuationProcessor owner) {
        this.owner = owner;
    }

    public void run() {
        KeyboardConfig data = owner.dataLoader.get().getKeyboardConfig("adapter/default.ini");
        owner.sendObject(0, data);
    }
}
