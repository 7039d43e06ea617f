package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Holds the emoticon symbol panel until the privacy declaration is accepted, then opens it.
 */
class DialogDismissListener2 implements AuthDeclListener {
    final FunctionKeyHandler owner;

    DialogDismissListener2(FunctionKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        owner.ensureExpressionPanel();
        if (owner.panelSwitcher != null) {
            owner.panelSwitcher.setPanelType(ExpressionSource.symbolpanel_emtion);
        }
        owner.setPanelState(6);
    }

    @Override
    public void onReject() {
    }
}
