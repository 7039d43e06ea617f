/*
 * Drives the stroke resource download. After checking network and storage, it registers itself
 * with the operation manager, requests the download link, and shows a progress dialog whose cancel
 * aborts that request. onResult unregisters the listener and posts either the link or a failure
 * code to the handler. downloadStrokeFile dismisses the progress dialog and hands the link to a
 * download helper, so it needs tryStartDownload to have created that dialog first. When no
 * operation manager is available yet, startDownload posts a retry code after 500 ms.
 */
package app;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.StrokeInfo;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadDisplayDialog;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

public class StrokeDownloader implements BlcOperationResultListener {

    /**
     * 获取笔画下载地址成功
     */
    static final int POP_DIALOG_SUCCESS = 1;
    /**
     * 获取笔画下载地址失败
     */
    static final int POP_DIALOG_FAILED = 2;
    /**
     * 尝试弹出对话框
     */
    public static final int TRY_POP_DIALOG = 3;

    /**
     * Set only in the request branch of tryStartDownload; it must exist before downloadStrokeFile
     * runs, since that call dismisses it.
     */
    private Dialog progressDialog;// 进度框

    private Context context;

    /**
     * Fetched again on each attempt. Package access lets StrokeDownloadCancelListener cancel the
     * request and unregister through it.
     */
    IOperationManager operationManager;

    private WeakTaskHandler handler;

    /**
     * Package access lets StrokeDownloadDialogListener show download dialogs through the same
     * host.
     */
    IImeShow imeShow;

    private AssistProcessService assistService;

    public StrokeDownloader(Context context, IImeShow imeShow, AssistProcessService processService) {
        this.imeShow = imeShow;
        this.context = context;
        handler = new WeakTaskHandler(this);
        assistService = processService;
    }

    /**
     * 检查网络和SD卡后发起笔画下载请求，获取不到OperationManager时返回false
     */
    final boolean tryStartDownload() {
        // Network is checked before storage, so with both missing only the network alert shows.
        // Both alert cases still return true, so startDownload does not retry.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showAlert(context.getString(R.string.message_downlaod_stroke_title),
                    context.getString(R.string.tip_connection_network_fail_dialog));
        } else if (!SdCardUtils.checkSDCardStatus()) {
            showAlert(context.getString(R.string.message_downlaod_stroke_title), context.getString(R.string.error_sdcard_invalid));
        } else {
            // 获取OperationManager
            operationManager = assistService.getOperationManager();
            // Returning false here is what makes startDownload post its delayed retry.
            if (operationManager == null) {
                return false;
            }

            // 注册回调事件
            operationManager.registerOperationResultListener(this);
            // 发起下载请求
            long requestId = operationManager.getDownRes(2, null, null, null, null,
                    -1);
            // 显示等待进度框
            progressDialog = DialogUtils.createIndeterminateProgressDialog(context,
                    context.getString(R.string.message_downlaod_stroke_title),
                    context.getString(R.string.message_downlaod_stroke_require), new StrokeDownloadCancelListener(this,
                            requestId), context.getString(R.string.button_text_cancel));
            // The cancel listener holds this request's id, so cancelling aborts exactly this
            // request and detaches the listener.
            this.imeShow.showDialog(progressDialog);
        }

        return true;
    }

    /**
     * 启动下载操作，失败时延迟500毫秒重试
     */
    public void startDownload() {
        if (!tryStartDownload()) {
            handler.sendEmptyMessageDelayed(TRY_POP_DIALOG, 500);
        }
    }

    private void showAlert(String tile, String message) {
        if (context != null) {
            Dialog dialog = DialogUtils.createAlertDialog(context, tile, message,
                    context.getResources().getString(R.string.button_text_confirm));
            this.imeShow.showDialog(dialog);
        }
    }

    @Override
    public void onResult(int operationId, BasicInfo info, long requestId, int jobId) {
        // The listener is unregistered before the result is inspected, so no later result reaches
        // it. A non-zero operation id, null info, an unsuccessful result or a missing link all end
        // in the failure message.
        operationManager.unregisterOperationResultListener(this);
        // 请求成功
        if (operationId == 0 && info != null) {
            // For operation 0 the info is cast to StrokeInfo.
            StrokeInfo strokeInfo = (StrokeInfo) info;
            if (strokeInfo.isSuccessful() && strokeInfo.getLinkUrl() != null) {
                handler.sendMessage(handler.obtainMessage(POP_DIALOG_SUCCESS, strokeInfo.getLinkUrl()));
                return;
            }
        }

        handler.sendEmptyMessage(POP_DIALOG_FAILED);
    }

    /**
     * 下载笔画文件
     */
    final void downloadStrokeFile(String url) {
        // The waiting dialog is dismissed before the download starts, and the download display
        // shows its own dialogs through imeShow via StrokeDownloadDialogListener.
        DownloadHelper downloadHelper = new DownloadHelperImpl(context, assistService.getDownloadHelper());
        progressDialog.dismiss();
        downloadHelper.setDownloadDisplay(new DownloadDisplayDialog(context, new StrokeDownloadDialogListener(this),
                downloadHelper));
        downloadHelper.download(5, context.getString(R.string.message_downlaod_stroke_title),
                null, url, DownloadUtils.getDownloadPath(), 2490378, null);
    }

    final void showDownloadFailed() {
        showAlert(context.getString(R.string.message_downlaod_stroke_title),
                context.getString(R.string.message_downlaod_stroke_require_failed));
    }
}
