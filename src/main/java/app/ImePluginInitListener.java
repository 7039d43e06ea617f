package app;

import com.iflytek.inputmethod.plugin.interfaces.IPluginInitFinish;

/**
 * Told when all plugins are initialised: the candidate bar is refreshed, so the plugin entries
 * show.
 */
class ImePluginInitListener implements IPluginInitFinish {

    final ImeManager manager;

    ImePluginInitListener(ImeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        manager.getHandler().post(new Runnable() {
            @Override
            public void run() {
                manager.onComplete();
            }
        });
    }
}
