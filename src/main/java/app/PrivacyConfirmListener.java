package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Holds a key action until the privacy declaration is accepted, then handles it.
 */
class PrivacyConfirmListener implements AuthDeclListener {
    final MenuStateController owner;
    final CellLabel label;

    PrivacyConfirmListener(MenuStateController owner, CellLabel label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        owner.processAction(label, -1);
    }

    @Override
    public void onReject() {
    }
}
