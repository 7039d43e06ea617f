package app;

/**
 * Told when the keyboard settings changed: the decoder's input mode (shuangpin, mixed English,
 * correction) is applied again and the keyboard animation follows the new settings.
 */
class ImeSettingsListener implements SimpleCallback {

    final ImeManager manager;

    ImeSettingsListener(ImeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallback() {
        // Settings may change on another thread; the modules are used on the main thread.
        manager.getHandler().post(new Runnable() {
            @Override
            public void run() {
                apply();
            }
        });
    }

    void apply() {
        if (manager.keyboardState == null) {
            return;
        }
        // Flag 4 makes onModeChanged recompute the decoder's input mode.
        manager.onModeChanged(4);
        // The animation is rebuilt when its level setting changed.
        if (manager.lifecycleHelper != null) {
            manager.lifecycleHelper.pause();
        }
    }
}
