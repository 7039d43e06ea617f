/*
 * After the authorization prompt is accepted, turns on background operation and clears the
 * handler's search dialog reference. Rejection changes nothing.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class SearchDialogAcceptListener implements AuthDeclListener {
    final FunctionKeyHandler handler;

    SearchDialogAcceptListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        this.handler.searchDialog = null;
    }

    @Override
    public void onReject() {
    }
}
