package app;

/**
 * Told when an action on the keyboard's data finished (onAction) or was given up (onCancel): the
 * candidate bar is refreshed so it shows the new state, or the composing input is dropped.
 */
class ImeKeyboardListener implements ActionCallback2 {

    final ImeManager manager;

    ImeKeyboardListener(ImeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAction() {
        manager.onComplete();
    }

    @Override
    public void onCancel() {
        if (manager.imeCore != null) {
            manager.imeCore.clear();
        }
    }
}
