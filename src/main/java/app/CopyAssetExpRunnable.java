/*
 * Copies one bundled expression package from the app assets into the expression download folder on
 * external storage, then clears the run-config flag that asks for this copy.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class CopyAssetExpRunnable implements Runnable {
    final CandidateSettingsHolder owner;

    CopyAssetExpRunnable(CandidateSettingsHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        String expressionPath = Environment.getSdcardFlyImePath() + "expression_download/" + "ae245586-4d08-0132-62f8-5f613fe108ab" + ".exp";
        // The return value of the copy is not read, so the flag below is cleared whatever the
        // copy's outcome.
        FileUtils.copyFileFromAssets(this.owner.context, "expression/" + "ae245586-4d08-0132-62f8-5f613fe108ab" + ".exp", expressionPath, false);
        RunConfig.setNeedCopyExpression(false);
    }
}
