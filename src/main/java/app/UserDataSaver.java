package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;
import com.iflytek.sdk.thread.AsyncExecutor;

/**
 * Brings the user's saved data into a newly created engine, off the calling thread: the user
 * dictionary, the hot words, the enabled class dictionaries and the saved word associations.
 */
final class UserDataSaver implements Runnable {

    /** The saved word associations, in the files directory. */
    static final String USER_ASSOCIATE_FILE = "userAss.bin";

    private final SmartDecodeInner engine;
    private final Context context;

    UserDataSaver(SmartDecodeInner engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    void execute() {
        AsyncExecutor.execute(this);
    }

    @Override
    public void run() {
        if (engine == null) {
            return;
        }
        engine.loadUserDictionary();
        engine.loadHotDictionary();
        engine.initLoadClassDicts();
        if (context != null) {
            engine.loadOrSaveUserAssociate(context.getFilesDir() + java.io.File.separator + USER_ASSOCIATE_FILE, 0);
        }
    }
}
