package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Holds a command until the privacy declaration is accepted, then runs it.
 */
class DialogActionListener implements AuthDeclListener {
    final FunctionKeyHandler owner;
    final int id;
    final int posParam;
    final Object paramObj;

    DialogActionListener(FunctionKeyHandler owner, int id, int posParam, Object paramObj) {
        this.owner = owner;
        this.id = id;
        this.posParam = posParam;
        this.paramObj = paramObj;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        owner.handleCommand(id, posParam, paramObj);
    }

    @Override
    public void onReject() {
    }
}
