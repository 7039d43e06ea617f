/*
 * Coordinates updating the stroke input. It either asks the user to download the stroke package
 * or, when the package file is present, installs it on a background thread. The result comes back
 * through ControllerHandler3, which shows a tip and switches the input code, or shows an error
 * dialog. The package-private fields are shared with StrokeCheckRunnable,
 * StrokeDownloadClickListener and the handler.
 */
package app;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

public class StrokeUpdateController {
    Context context;
    IImeShow imeShow;
    AssistProcessService assistService;
    ControllerHandler3 handler;
    private InputModeManager stateStore;

    public StrokeUpdateController(Context context, IImeShow imeShow, AssistProcessService assistService, InputModeManager stateStore) {
        this.context = context;
        this.imeShow = imeShow;
        this.stateStore = stateStore;
        this.assistService = assistService;
        // The handler is created here, so install results are handled on the looper of the thread
        // that built the controller.
        this.handler = new ControllerHandler3(this);
    }

    private void showInstallDialog() {
        String title = context.getString(R.string.app_name);
        String text = context.getString(R.string.message_need_downlaod_stroke);
        String ok = context.getString(R.string.button_text_confirm);
        String cancel = context.getString(R.string.button_text_cancel);
        // The dialog's positive button starts a StrokeDownloader, and its negative button only
        // dismisses the dialog.
        Dialog dialog = DialogUtils.createDecisionDialog(context, title, text, new StrokeDownloadClickListener(this), ok, cancel);
        imeShow.showDialog(dialog, true);
    }

    private void downloadStroke(int strokeId) {
        // The install and integrity check run on AsyncExecutor so that file work does not block
        // the calling thread.
        AsyncExecutor.execute(new StrokeCheckRunnable(this, strokeId));
    }

    final void onDownloadComplete(int strokeId) {
        this.imeShow.showToastTip(R.string.message_downlaod_stroke_complete);
        // the downloaded stroke input becomes the input, as when the package was there already
        this.stateStore.setInputCode(strokeId);
    }

    final void showInstallError() {
        // A null context leaves no way to build the dialog, so the error is not shown.
        if (this.context != null) {
            Dialog dialog = DialogUtils.createAlertDialog(this.context, this.context.getString(R.string.app_name),
                    this.context.getString(R.string.message_downlaod_stroke_install_error),
                    this.context.getResources().getString(R.string.button_text_confirm));
            this.imeShow.showDialog(dialog, false);
        }
    }

    public void updateStroke(int strokeId) {
        // without a downloaded package the user is asked to download one first
        if (!StrokePackageManager.isPackageFileExists(this.context)) {
            showInstallDialog();
        } else {
            // With the package file already present, it is installed and checked right away
            // instead of being downloaded again.
            downloadStroke(strokeId);
        }
    }
}
