/*
 * Tracks the current input session for logging and pushes settings into the static LogConfig.
 * checkUpdateConfig copies the channel and version from the app config, and handleDataControl
 * stores the data-control string there. onEditorChange starts a session for a package,
 * onCursorChange counts cursor moves within it, and switchInput ends it while counting switches.
 * reset drops the callback and the session but keeps the switch count, so inputSwitches counts
 * over the worker's whole life. The package-private getters expose this session state.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;

/**
 * The log worker of the assist process, run on the "log" thread: keeps the data-control config
 * and the channel and version in LogConfig, and follows the input session (the editor's package,
 * its cursor moves, input-method switches).
 */
public class DefaultLogWorker implements LogWorker {

    private static final String TAG = "DefaultLogWorker";

    private final Context context;
    private final IAppConfig config;
    private final RequestFactory dataSource;
    private final DataProvider dataProvider;

    private InputLogCallback callback;
    private IContactManager contactManager;

    private String sessionPackage;
    private int sessionImeOptions;
    private int cursorChanges;
    private int inputSwitches;

    public DefaultLogWorker(Context context, IAppConfig config, RequestFactory dataSource,
                            DataProvider dataProvider) {
        this.context = context;
        this.config = config;
        this.dataSource = dataSource;
        this.dataProvider = dataProvider;
    }

    @Override
    public void setLogCallback(InputLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reset() {
        callback = null;
        sessionPackage = null;
        sessionImeOptions = 0;
        cursorChanges = 0;
    }

    @Override
    public void checkUpdateConfig() {
        // Without an app config, LogConfig keeps whatever channel and version it already had.
        if (config != null) {
            LogConfig.setChannelId(config.getChannelId());
            LogConfig.setVersion(config.getVersion());
        }
    }

    @Override
    public void handleDataControl(String dataControl) {
        LogConfig.setDataControl(dataControl);
    }

    @Override
    public void switchInput() {
        // Only the switch count grows here; the package and the cursor count are cleared, so the
        // next session starts from zero.
        inputSwitches++;
        sessionPackage = null;
        cursorChanges = 0;
    }

    @Override
    public void onEditorChange(String packageName, int imeOptions, int startPos) {
        // The log reads the old session's package and count, so it must run before the fields
        // below are overwritten; after three onCursorChange calls on one package it reports 3
        // moves, and then the count restarts at 0.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "session of " + sessionPackage + " ends after " + cursorChanges
                    + " cursor moves, next " + packageName);
        }
        sessionPackage = packageName;
        sessionImeOptions = imeOptions;
        cursorChanges = 0;
    }

    @Override
    public void onCursorChange() {
        cursorChanges++;
    }

    @Override
    public void setContactManager(IContactManager contactManager) {
        this.contactManager = contactManager;
    }

    String getSessionPackage() {
        return sessionPackage;
    }

    int getCursorChanges() {
        return cursorChanges;
    }

    int getInputSwitches() {
        return inputSwitches;
    }
}
