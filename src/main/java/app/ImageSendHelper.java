/*
 * Drives a picture send from a path or url to the host chat app. sendPicture may first show a
 * one-time guide. dispatchSend checks the host and the path and then either downloads the image or
 * sends it at once, and sendByHostApp hands the file to PictureSendTask on a background executor.
 * Results come back as messages on handler, which runs on the main looper and calls the per-app
 * send handlers, each created lazily. Callbacks receive only error texts from getErrorMessage.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.NetImageLoader;
import com.iflytek.inputmethod.common.image.SimpleImageDownloader;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandler;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandlerFactory;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.HashMap;
import java.util.Map;

// Sends pictures into WeChat, QQ and TIM
class ImageSendHelper {
    private IImeShow imeShow;
    /**
     * Shared with the listeners and PictureSendTask, which post their results here.
     */
    Handler handler;
    private ImeStateAccessor hostInfo;
    /**
     * Used by the handler to commit a WeChat picture path as text.
     */
    ImeConfig inputConnection;
    Context context;
    /**
     * Per-app send handlers, each created on first use by its init method.
     */
    EmojiQQMMHandler mmHandler;
    EmojiQQMMHandler qqHandler;
    EmojiQQMMHandler timHandler;

    ImageSendHelper(Context context, IImeShow imeShow, ImeStateAccessor hostInfo, ImeConfig inputConnection) {
        this.context = context;
        this.handler = new ImageSendHandler(this);
        this.inputConnection = inputConnection;
        this.imeShow = imeShow;
        this.hostInfo = hostInfo;
    }


    public void sendPicture(String path, boolean autosend, ResultCallback5 callback) {
        // The guide appears at most once and only in QQ, because the flag is cleared before the
        // dialog is shown.
        if ("com.tencent.mobileqq".equals(this.hostInfo.getPackageName()) && RunConfig.isShowAutoSendPictureGuidance()) {
            RunConfig.setShowAutoSendPictureGuidance(false);
            // The send waits on the dialog. Only the negative button resumes it; the positive
            // button opens accessibility settings instead.
            showAutoSendGuide(new AutoSendGuideListener(this, path, autosend, callback));
        } else {
            dispatchSend(path, autosend, callback);
        }
    }

    final void dispatchSend(String path, boolean autosend, ResultCallback5 callback) {
        if (DecodeResultHandler.isStatEnabled(this.context)) {
            LogAgent.collectStatLog("1322", 1);
        }
        // Checks run in order: an unsupported host posts -1, then an empty path posts -2. With a
        // null callback both branches are skipped and the send goes on.
        if (!isSupportedApp() && callback != null) {
            this.handler.obtainMessage(2, -1, 0, new SendRequest(path, callback)).sendToTarget();
        } else if (TextUtils.isEmpty(path) && callback != null) {
            this.handler.obtainMessage(2, -2, 0, new SendRequest(path, callback)).sendToTarget();
        } else if (autosend) {
            downloadImage(path, callback);
        } else {
            sendByHostApp(path, callback);
        }
    }

    private void downloadImage(String url, ResultCallback5 callback) {
        ImageLoader.getWrapper().download(this.context, url, new ImageDownloadListener(this, callback, url));
    }

    // Fallback download into the sdcard image cache, named by the url's MD5
    final void loadImageFromUrl(String url, ResultCallback5 callback) {
        SimpleImageDownloader.asyncLoadBitmapFromUrl(url,
                NetImageLoader.getSdcardImageLoaderCachePath() + NetImageLoader.getMD5String(url),
                new BitmapLoadListener2(this, callback));
    }

    private void showAutoSendGuide(DialogInterface.OnClickListener listener) {
        // Logs that the guide was shown, with opcode FT77001.
        reportAction(true, true);
        Dialog dailog = DialogUtils.createAlertDialog(this.context, this.context.getString(R.string.auto_send_picture_guide_title), this.context.getString(R.string.auto_send_picture_guide_content), this.context.getString(R.string.auto_send_picture_guide_positive_btn), new AccessibilityGuideListener(this), this.context.getString(R.string.auto_send_picture_guide_negative_btn), listener);
        this.imeShow.showDialog(dailog);
    }

    final void sendByHostApp(String path, ResultCallback5 callback) {
        String packageName = this.hostInfo.getPackageName();
        // Maps the host package to the handler's what: WeChat 1, QQ 0, TIM 3. Any other host sends
        // nothing.
        switch (packageName) {
            case "com.tencent.mm":
                processAndSend(path, 1, callback);
                return;
            case "com.tencent.mobileqq":
                processAndSend(path, 0, callback);
                return;
            case "com.tencent.tim":
                processAndSend(path, 3, callback);
                return;
            default:
                return;
        }
    }

    private void processAndSend(String path, int handleType, ResultCallback5 callback) {
        // Checking the picture type and converting it run off the caller's thread; the task posts
        // its result back to handler.
        AsyncExecutor.execute(new PictureSendTask(this, path, callback, handleType));
    }

    String getErrorMessage(int errorCode) {
        // -3, and any unknown code including the 0 used for failed sends, all give the commit-fail
        // text.
        switch (errorCode) {
            case -3:
                return this.context.getString(R.string.expression_commit_fail);
            case -2:
                return this.context.getString(R.string.message_download_failed);
            case -1:
                return this.context.getString(R.string.expression_nosupport);
            default:
                return this.context.getString(R.string.expression_commit_fail);
        }
    }

    boolean isSupportedApp() {
        String packageName = this.hostInfo.getPackageName();
        if (TextUtils.equals(packageName, "com.tencent.mm") || TextUtils.equals(packageName, "com.tencent.mobileqq") || TextUtils.equals(packageName, "com.tencent.tim")) {
            return true;
        }
        return false;
    }

    final void initQQHandler() {
        // Created once and then reused; called only from handler messages on the main looper.
        if (this.qqHandler == null) {
            this.qqHandler = EmojiQQMMHandlerFactory.createQQHanlder(this.imeShow, this.context);
        }
    }

    final void initMMHandler() {
        if (this.mmHandler == null) {
            this.mmHandler = EmojiQQMMHandlerFactory.createMMHandler(this.imeShow, this.context);
        }
    }

    final void initTimHandler() {
        if (this.timHandler == null) {
            this.timHandler = EmojiQQMMHandlerFactory.createTIMHandler(this.imeShow, this.context);
        }
    }

    /**
     * isShow logs FT77001 alone. Otherwise FT77002 is logged with d_action 1 for the accessibility
     * button and 0 for continuing the send.
     */
    void reportAction(boolean isShow, boolean isPositive) {
        Map<String, String> map = new HashMap<>();
        if (isShow) {
            map.put("opcode", "FT77001");
        } else {
            map.put("opcode", "FT77002");
            if (isPositive) {
                map.put("d_action", "1");
            } else {
                map.put("d_action", "0");
            }
        }
        LogAgent.collectOpLog(map);
    }
}
