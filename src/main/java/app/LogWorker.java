package app;

import com.iflytek.inputmethod.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;

/**
 * The work of the log thread of the assist process (LogHandler): input sessions, the data-control
 * config, the contact service.
 */
public interface LogWorker {

    void setLogCallback(InputLogCallback callback);

    void reset();

    void checkUpdateConfig();

    void handleDataControl(String config);

    void switchInput();

    void onEditorChange(String packageName, int imeOptions, int startPos);

    void onCursorChange();

    void setContactManager(IContactManager contactManager);
}
