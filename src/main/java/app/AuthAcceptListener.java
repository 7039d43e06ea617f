/*
 * Replays a key label through the menu state once the authorization prompt is accepted, after
 * turning on background operation. The label is recycled on both accept and reject, so it must not
 * be used after either callback.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class AuthAcceptListener implements AuthDeclListener {
    final MenuStateController menuState;
    final CellLabel label;

    AuthAcceptListener(MenuStateController menuState, CellLabel label) {
        this.menuState = menuState;
        this.label = label;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        menuState.processAction(label, -1);
        label.recycle();
    }

    @Override
    public void onReject() {
        label.recycle();
    }
}
