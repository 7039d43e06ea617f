package app;

import android.content.DialogInterface;
import android.os.Environment;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Confirms the import source chooser: a listed source is imported at once; the last row (choose a
 * file) opens a file chooser on the external storage instead.
 */
public class SourceConfirmListener implements DialogInterface.OnClickListener {
    final CustomPhraseDetailActivity activity;

    public SourceConfirmListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        int index = CustomPhraseDetailActivity.getSelectedIndex(activity);
        List<PhraseSource> sources = CustomPhraseDetailActivity.getSourceList(activity);
        if (sources != null && index >= 0 && index < sources.size()) {
            CustomPhraseDetailActivity.startImport(activity, sources.get(index));
            return;
        }
        // Without mounted storage there is nothing to choose from.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            CustomPhraseDetailActivity.showResult(activity, 9);
            return;
        }
        File dir = Environment.getExternalStorageDirectory();
        File[] files = dir.listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
        CustomPhraseDetailActivity.openFileDialog(activity, dir, list);
    }
}
