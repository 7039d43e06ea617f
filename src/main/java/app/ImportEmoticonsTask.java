package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an emoticon file (UTF-8, one emoticon a line) into the custom emoticons, in place of them
 * when overwrite is set. The listener gets code 0 and the emoticons added, or code 1 when the file
 * can't be read or there is no store.
 */
class ImportEmoticonsTask implements Runnable {
    final EmoticonDataManager manager;
    final String path;
    final boolean overwrite;
    final OnFinishListener<Integer> listener;

    ImportEmoticonsTask(EmoticonDataManager manager, String path, boolean overwrite, OnFinishListener<Integer> listener) {
        this.manager = manager;
        this.path = path;
        this.overwrite = overwrite;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<String> contents = readLines(path);
        if (contents == null || manager.historyStore == null) {
            if (listener != null) {
                listener.onFinish(false, Integer.valueOf(1), null);
            }
            return;
        }
        List<EmoticonItem> added = manager.historyStore.importItems(contents, overwrite);
        manager.invalidateTabs();
        if (listener != null) {
            listener.onFinish(true, Integer.valueOf(0), added);
        }
    }

    static List<String> readLines(String path) {
        if (path == null) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            List<String> lines = new ArrayList<String>();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
