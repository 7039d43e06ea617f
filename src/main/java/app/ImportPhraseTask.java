package app;

import android.os.Environment;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

import java.io.File;
import java.util.List;

/**
 * Imports the phrases of one source file into the store (and, for enabled groups, the decoder).
 * Result codes: 5 imported, 2 nothing readable in the file, 18 no such file, 17 the store is
 * full, 9 no external storage, 6 the store is not bound yet.
 */
public class ImportPhraseTask implements Runnable {
    final CustomPhraseDetailActivity activity;
    final PhraseSource source;

    public ImportPhraseTask(CustomPhraseDetailActivity activity, PhraseSource source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        CustomPhraseDetailActivity.getHelper(activity).postResult(importSource());
    }

    int importSource() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 9;
        }
        if (source == null || !new File(source.getPath()).isFile()) {
            return 18;
        }
        ICustomPhraseDataManager dataManager = CustomPhraseDetailActivity.getDataManager(activity);
        if (dataManager == null) {
            return 6;
        }
        if (dataManager.isOverLimit()) {
            return 17;
        }
        List<CustomPhraseGroupData> groups = source.createParser().parse(source.getPath());
        if (groups == null || groups.isEmpty()) {
            return 2;
        }
        dataManager.updataCustomPhrase(groups);
        return 5;
    }
}
