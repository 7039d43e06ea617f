package app;

import android.os.Environment;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

import java.util.List;

/**
 * Writes every stored phrase to the phrase file (CustomPhrasePaths.IFLY_PHRASE_PATH), which the
 * import chooser offers again. Result codes: 11 written, 12 not written, 13 nothing to export,
 * 9 no external storage.
 */
public class ExportPhraseTask implements Runnable {
    final CustomPhraseDetailActivity activity;

    public ExportPhraseTask(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomPhraseDetailActivity.getHelper(activity).postResult(export());
    }

    int export() {
        ICustomPhraseDataManager dataManager = CustomPhraseDetailActivity.getDataManager(activity);
        List<CustomPhraseData> phrases = dataManager == null ? null : dataManager.getCustomPhraseDataList();
        if (phrases == null || phrases.isEmpty()) {
            return 13;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 9;
        }
        return IniPhraseParser.write(phrases, CustomPhrasePaths.IFLY_PHRASE_PATH) ? 11 : 12;
    }
}
