/*
 * Forwards each broadcast it receives to the manager's input editor helper as the intent action
 * plus the intent, and does nothing while that helper is null.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImeSecondaryActionReceiver extends BroadcastReceiver {

    final ImeManager manager;

    /**
     * Instantiates a new ime action receiver.
     */
    ImeSecondaryActionReceiver(ImeManager manager) {
        this.manager = manager;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The helper is read on each broadcast, so a helper set after registration still gets
        // later actions.
        if (manager.inputEditorHelper != null) {
            String action = intent.getAction();
            manager.inputEditorHelper.handleAction(action, intent);
        }
    }
}
