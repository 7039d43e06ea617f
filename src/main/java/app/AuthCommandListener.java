/*
 * Holds a function-key command until the authorization prompt is answered. On acceptance it turns
 * on background operation and replays the stored type, value and extra through handleCommand. On
 * rejection the command is dropped.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class AuthCommandListener implements AuthDeclListener {
    final FunctionKeyHandler handler;
    final int type;
    final int value;
    final Object extra;

    AuthCommandListener(FunctionKeyHandler handler, int type, int value, Object extra) {
        this.handler = handler;
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        handler.handleCommand(type, value, extra);
    }

    @Override
    public void onReject() {
    }
}
