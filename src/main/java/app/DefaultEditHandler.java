/*
 * Edit handler that starts and stops selection through the editor's own selecting context-menu
 * actions. Alongside those actions it sets and clears the shared selection-mode flag.
 */
package app;

import android.view.inputmethod.InputConnection;

public class DefaultEditHandler extends EditActionHandler {

    public DefaultEditHandler(ImeConfig host, InputModeManager settings) {
        super(host, settings);
    }

    @Override
    protected void startSelection() {
        InputConnection connection = host.getInputConnection();
        if (connection != null) {
            connection.performContextMenuAction(android.R.id.startSelectingText);
        }
        // The mode flag is entered whether or not a connection was available.
        enterSelectionMode();
    }

    @Override
    public void stopSelection() {
        // Only acts while in selection mode, so calls after the first stop do nothing.
        if (isSelectionMode()) {
            InputConnection connection = host.getInputConnection();
            if (connection != null) {
                connection.performContextMenuAction(android.R.id.stopSelectingText);
            }
            exitSelectionMode();
        }
    }

}
