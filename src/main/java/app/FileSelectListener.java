/*
 * Turns a file picked in the chooser into a phrase import: it closes the activity's file dialog if
 * it is still shown, then starts the import with the file's name and path, parsed as an ini phrase
 * file.
 */
package app;

import android.app.AlertDialog;

import com.iflytek.inputmethod.common.view.dialog.FileAlertDialogBuilder;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

import java.io.File;

/**
 * A file picked in the file chooser is imported as a phrase file.
 */
public class FileSelectListener implements FileAlertDialogBuilder.OnFileSelectedListener {
    final CustomPhraseDetailActivity activity;

    public FileSelectListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file) {
        AlertDialog dialog = CustomPhraseDetailActivity.getFileDialog(activity);
        // The dialog may be missing or already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CustomPhraseDetailActivity.startImport(activity,
                new PhraseSource(file.getName(), file.getPath(), IniPhraseParser.class));
    }
}
