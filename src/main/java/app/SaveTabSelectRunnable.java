/*
 * Installs an expression package through the holder, then saves the installed id as a tab
 * selection in RunConfig. An empty result, or one fixed id, changes nothing. Another fixed id
 * becomes the emoji tab selection and turns off the move tip. Any other id becomes the GIF tab
 * selection.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class SaveTabSelectRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final String expressionId;
    final String expressionName;
    final DownloadExtraBundle extras;
    final ImeInstallResultListener listener;

    SaveTabSelectRunnable(CandidateSettingsHolder holder, String id, String name, DownloadExtraBundle extras, ImeInstallResultListener listener) {
        this.owner = holder;
        this.expressionId = id;
        this.expressionName = name;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public void run() {
        String installedId = this.owner.installExpression(this.expressionId, this.expressionName, this.extras, this.listener);
        // The id returned by installExpression decides the branch, not the requested one. A null
        // result counts as empty.
        if (!TextUtils.isEmpty(installedId) && !"ae298850-5704-11e3-949a-0800200c9a66".equals(installedId)) {
            if ("175e11a0-948c-11e3-baa8-0800200c9a66".equals(installedId)) {
                RunConfig.setEmojiTabSelect(installedId);
                RunConfig.setShowQQExpressionMoveTips(false);
                return;
            }
            RunConfig.setGifTabSelect(installedId);
        }
    }
}
