package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/***
 * broad cast for action
 */
class ImeActionReceiver extends BroadcastReceiver {

    final ImeManager manager;

    /**
     * Instantiates a new ime action receiver.
     *
     * @param callback the callback
     */
    ImeActionReceiver(ImeManager callback) {
        manager = callback;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the editor helper is null are dropped, not queued for
        // later.
        if (manager.inputEditorHelper != null) {
            String action = intent.getAction();
            // The action may be null; it is passed on unchecked along with the full intent.
            manager.inputEditorHelper.handleAction(action, intent);
        }
    }
}
