/*
 * Lists every regular file under the app's data directory with its absolute path and size, walking
 * subdirectories recursively. start hands the context and listener to a StorageAnalyzeRunnable on
 * AsyncExecutor, while anaylzeInnerSpace scans on the calling thread and gives the flat list to
 * the listener. The list is neither sorted nor filtered. Any exception during the scan is caught
 * and only logged, and then the listener is not called.
 */
package com.iflytek.inputmethod.depend.datacollect.apm;

import android.content.Context;

import app.StorageAnalyzeRunnable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorageSpaceAnalyzer {

    private static final String TAG = "StorageSpaceAnalyzer";

    /**
     * 200 MiB, which is 209,715,200 bytes and fits in an int.
     */
    public static final int MAX_SIZE = 200 * 1024 * 1024;

    public interface StorageAnaylzeListener {
        void onFinished(List<FileItem> items);

    }

    /**
     * One scanned file, with its absolute path in name and its byte length in size.
     */
    public static class FileItem {
        public String name;
        public long size;
    }

    public static void start(Context context, StorageAnaylzeListener listener) {
        AsyncExecutor.execute(new StorageAnalyzeRunnable(context, listener));
    }

    /**
     * The listener receives the list on the thread running this method, and a null listener just
     * discards it.
     */
    public static void anaylzeInnerSpace(Context context, StorageAnaylzeListener listener) {
        try {
            List<FileItem> items = checkInnerSpace(context);
            if (listener != null) {
                listener.onFinished(items);
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "anaylzeInnerSpace error", e);
            }
        }
    }

    private static List<FileItem> checkInnerSpace(Context context) {
        // The parent of getFilesDir, so directories next to files are scanned as well.
        File dataDir = context.getFilesDir().getParentFile();
        return anaylzeFile(dataDir);
    }

    private static List<FileItem> anaylzeFile(File targetDir) {
        if (targetDir == null) {
            return Collections.emptyList();
        }
        List<FileItem> result;

        if (targetDir.isFile()) {
            FileItem item = getFileDetail(targetDir);
            result = new ArrayList<FileItem>();
            result.add(item);
            return result;
        } else if (targetDir.isDirectory()) {
            result = getDirDetail(targetDir);
            return result;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * A directory whose listing fails or is empty gives an empty list, so an unreadable directory
     * contributes nothing. Every entry that is not a regular file is recursed into, and the
     * isDirectory check returns empty for entries that are neither.
     */
    private static List<FileItem> getDirDetail(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return Collections.emptyList();
        }

        File[] files = dir.listFiles();
        List<FileItem> subFileList;
        if (files == null || files.length == 0) {
            subFileList = Collections.emptyList();
        } else {
            subFileList = new ArrayList<FileItem>();
            for (File file : files) {
                if (file.isFile()) {
                    FileItem item = getFileDetail(file);
                    if (item != null) {
                        subFileList.add(item);
                    }
                } else {
                    List<FileItem> subList = getDirDetail(file);
                    if (subList != null && !subList.isEmpty()) {
                        subFileList.addAll(subList);
                    }
                }
            }
        }
        return subFileList;
    }

    private static FileItem getFileDetail(File file) {
        if (file == null) {
            return null;
        }
        FileItem item = new FileItem();
        item.name = file.getAbsolutePath();
        // length() returns 0 for a file that no longer exists, so a file deleted during the scan
        // is still listed, with size 0.
        item.size = file.length();
        return item;
    }
}
