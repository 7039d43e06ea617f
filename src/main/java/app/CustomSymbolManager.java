/*
 * Holds the custom symbol list and its file symbol.ud in the custom folder under the files dir.
 * File reads, writes and deletes run on the "skin" queue through LoadSymbolsTask, AddSymbolTask
 * and ClearSymbolsTask, while the in-memory CustomSymbolList is replaced, extended and cleared on
 * the main looper through SkinHandler. loadSymbols has to run first: until its message 0 arrives,
 * getSymbolData returns null.
 */
package app;

import android.content.Context;
import android.os.Handler;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.io.File;

public class CustomSymbolManager
        implements CoreDataReader {
    /**
     * Null until SkinHandler delivers the loaded list; notifyCleared and applyEntry dereference
     * it.
     */
    private CustomSymbolList symbolData;
    private SymbolCallback callback;

    Context context;

    Handler handler;

    public CustomSymbolManager(Context ctx) {
        this.context = ctx;
        // SkinHandler is bound to the main looper, which is where the list is changed.
        handler = new SkinHandler(this);
    }

    public void loadSymbols() {
        AsyncExecutor.executeSerial(new LoadSymbolsTask(this), "skin", Priority.IMMEDIATE);
    }

    @Override
    public CustomSymbolList getSymbolData() {
        return symbolData;
    }

    @Override
    public void addSymbol(String key, String title, String icon) {
        CustomSymbol entry;
        // A symbol with any null part is dropped without notice.
        if ((key == null) || (title == null) || (icon == null))
            return;
        entry = new CustomSymbol(key, title, icon);
        // Off the UI thread, the entry is posted to the main looper so symbolData is changed only
        // there. Before the loaded list is delivered, the entry follows the load on the "skin"
        // queue, so that it reaches the main looper after the list.
        if (symbolData == null) {
            final CustomSymbol queued = entry;
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    handler.obtainMessage(1, queued).sendToTarget();
                }
            }, "skin", Priority.IMMEDIATE);
        } else if (ThreadUtils.isUiThread()) {
            applyEntry(entry);
        } else {
            handler.obtainMessage(1, entry).sendToTarget();
        }
    }

    @Override
    public void clearSymbols() {
        AsyncExecutor.executeSerial(new ClearSymbolsTask(this), "skin", Priority.IMMEDIATE);
    }

    /**
     * Reached through message 2, which is posted after the file delete, so the list is emptied
     * once the file is gone.
     */
    final void notifyCleared() {
        symbolData.clear();
        if (callback != null)
            callback.onSymbolsChanged();
    }

    /**
     * Returns true when the file existed before the delete call; the result of the delete itself
     * is not checked.
     */
    final boolean deleteSymbolFile() {
        String path = getCustomDir(context) + "symbol.ud";
        boolean flag = false;
        if (FileUtils.isExist(path)) {
            FileUtils.deleteFile(path);
            flag = true;
        }
        return flag;
    }

    void applyEntry(CustomSymbol entry) {
        // A false result from addSymbol leaves both the callback and the file untouched.
        if (!symbolData.addSymbol(entry))
            return;
        if (callback != null)
            callback.onSymbolsChanged();
        // The JSON is built on the main looper from the current list, and the write is queued on
        // the skin queue so successive snapshots reach the file in order.
        String jsonContent = symbolData.toJson();
        AsyncExecutor.executeSerial(new AddSymbolTask(this, jsonContent), "skin",
                Priority.IMMEDIATE);
    }

    void setSymbolData(CustomSymbolList data) {
        this.symbolData = data;
    }

    void writeSymbolFile(String content) {
        String path = getCustomDir(context);
        // Creates the custom directory if it is missing, before the write.
        if (!FileUtils.isExist(path))
            new File(path).mkdirs();
        // Written with getBytes(), the platform default charset, and read back by LoadSymbolsTask
        // as UTF-8.
        FileUtils.writeByteArrayToFile(path + "symbol.ud",
                content.getBytes(), true, false);
    }

    String getCustomDir(Context ctx) {
        // Ends with a separator so callers can append "symbol.ud" directly.
        return FileUtils.getFilesDir(ctx).getAbsolutePath() + File.separator
                + "custom" + File.separator;
    }

    @Override
    public void setCallback(SymbolCallback callback) {
        this.callback = callback;
    }
}
