package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * The privacy declaration shown before the first recording: accepting it allows the background
 * operations, so the next press of the speech key records.
 */
class RecordDialogListener implements AuthDeclListener {
    final FunctionKeyHandler owner;

    RecordDialogListener(FunctionKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
    }

    @Override
    public void onReject() {
    }
}
