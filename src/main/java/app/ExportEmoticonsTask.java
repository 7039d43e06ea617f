package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes the custom emoticons to a file (UTF-8, one emoticon a line, in list order). The listener
 * gets code 0 and the emoticons written, or code 1 when the file can't be written or there is no
 * store.
 */
class ExportEmoticonsTask implements Runnable {
    final EmoticonDataManager manager;
    final String path;
    final OnFinishListener<Integer> listener;

    ExportEmoticonsTask(EmoticonDataManager manager, String path, OnFinishListener<Integer> listener) {
        this.manager = manager;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<EmoticonItem> items = manager.historyStore != null ? manager.historyStore.queryAll() : null;
        boolean written = items != null && path != null && write(path, items);
        if (listener != null) {
            if (written) {
                listener.onFinish(true, Integer.valueOf(0), items);
            } else {
                listener.onFinish(false, Integer.valueOf(1), null);
            }
        }
    }

    private static boolean write(String path, List<EmoticonItem> items) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            for (EmoticonItem item : items) {
                writer.write(item.getContent());
                writer.write('\n');
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
