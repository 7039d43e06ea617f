/*
 * Lists one folder at a time in an AlertDialog and moves through folders without closing it. The
 * folder and its filtered, sorted entries are kept in fields; names() turns them into row labels
 * and puts ".." first when the folder has a parent, so a row index is one more than its entry
 * index. create() builds the dialog over those labels and, once it is shown, routes row taps to
 * onItemClick, which either calls open() to relist the rows and retitle the dialog, or hands a
 * file to the listener and closes the dialog.
 */
package com.iflytek.inputmethod.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A file chooser dialog: lists a folder (folders first, then files, by name, hidden ones left
 * out); a folder opens in place, ".." goes up, and a file is handed to the listener.
 */
public class FileAlertDialogBuilder {

    /**
     * Receives the file the user picked.
     */
    public interface OnFileSelectedListener {
        void onFileSelected(File file);
    }

    /**
     * Label of the first row when the current folder has a parent.
     */
    private static final String PARENT = "..";

    private final Context context;
    private final OnFileSelectedListener listener;
    private File currentDir;
    /**
     * Kept sorted with hidden names left out; row i maps to entries[i - 1] when ".." is shown,
     * else entries[i].
     */
    private final List<File> entries = new ArrayList<File>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public FileAlertDialogBuilder(Context context, File dir, List<File> files, OnFileSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.currentDir = dir;
        // The first listing is the caller's list, filtered and sorted; dir itself is not read
        // here, and a null dir gives no ".." row and no title.
        setEntries(files);
    }

    public AlertDialog create() {
        // The adapter is kept so that open() can refill the same list in place.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names());
        dialog = new AlertDialog.Builder(context)
                .setTitle(currentDir == null ? null : currentDir.getPath())
                .setAdapter(adapter, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Rows are handled here rather than by the builder, which would close the dialog on a
        // folder too.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Set on show because the dialog's list view exists only once the dialog is
                // created on screen; it replaces the handler the builder installed.
                dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Closes only when a file was picked and the listener has not already
                        // closed the dialog.
                        if (FileAlertDialogBuilder.this.onItemClick(position) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Handles a tap on row which: "..", a folder or a file. Returns true when a file was picked.
     */
    boolean onItemClick(int which) {
        // Must agree with names(): for example with a parent, row 0 is ".." and row 3 is
        // entries[2].
        boolean hasParent = currentDir != null && currentDir.getParentFile() != null;
        if (hasParent && which == 0) {
            open(currentDir.getParentFile());
            return false;
        }
        File file = entries.get(hasParent ? which - 1 : which);
        if (file.isDirectory()) {
            open(file);
            return false;
        }
        if (listener != null) {
            listener.onFileSelected(file);
        }
        return true;
    }

    private void open(File dir) {
        currentDir = dir;
        // listFiles() returns null when the folder cannot be read, which lists it as empty.
        File[] files = dir.listFiles();
        setEntries(files == null ? null : Arrays.asList(files));
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(names());
            adapter.notifyDataSetChanged();
        }
        if (dialog != null) {
            dialog.setTitle(dir.getPath());
        }
    }

    private void setEntries(List<File> files) {
        entries.clear();
        if (files != null) {
            for (File f : files) {
                // Any name starting with "." is treated as hidden and skipped.
                if (!f.getName().startsWith(".")) {
                    entries.add(f);
                }
            }
        }
        // Folders sort before files, then names compare ignoring case; for example "b", "A.txt",
        // "a" (a folder) become "a/", "b/", "A.txt".
        Collections.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        if (currentDir != null && currentDir.getParentFile() != null) {
            names.add(PARENT);
        }
        for (File f : entries) {
            // Folders are labelled with the path separator appended so they read apart from files.
            names.add(f.isDirectory() ? f.getName() + File.separator : f.getName());
        }
        return names;
    }
}
