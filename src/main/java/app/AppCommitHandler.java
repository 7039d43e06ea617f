package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandler;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandlerFactory;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

import java.io.File;

/**
 * Hands what the emoji panel and emoji predictions produce to the app being typed in: an emoji
 * goes in as its text (commit type 0), or as its picture into WeChat (6) or QQ/TIM (7) through
 * the app's share screen. WeChat sends a shared picture by itself only with the accessibility
 * service on; without it, a dialog offers to turn it on or to send the picture anyway.
 */
public class AppCommitHandler {

    private static final String TAG = "AppCommitHandler";

    final Context context;
    private final ImeConfig inputConnection;
    private final IImeShow imeShow;
    private final WeakMainHandler handler;
    private Dialog dialog;
    /** The commit type of the emoji being handled (the dialog's buttons act on it). */
    private int commitType;

    public AppCommitHandler(ImeConfig inputConnection, IImeShow imeShow) {
        this.inputConnection = inputConnection;
        this.imeShow = imeShow;
        this.context = inputConnection.getContext();
        this.handler = new WeakMainHandler(this);
    }

    /**
     * An emoji chosen on the panel, with the commit type of the app. Returns false only without
     * an emoji.
     */
    public boolean handleEmoji(EmojiSupportInfo item, int commitType, ResultCallback3 callback) {
        if (item == null) {
            return false;
        }
        this.commitType = commitType;
        if (commitType == EmojiUtils.COMMIT_TYPE_WECHAT && getPicturePath(item) != null
                && EmojiUtils.isWXPicAutoSend() && !inputConnection.isAccessibilityEnable()) {
            dismissDialog(false, false);
            dialog = DialogUtils.createAlertDialog(context,
                    context.getString(R.string.auto_send_picture_guide_title),
                    context.getString(R.string.auto_send_picture_guide_content),
                    context.getString(R.string.auto_send_picture_guide_positive_btn),
                    new AccessibilityDialogListener(this),
                    context.getString(R.string.auto_send_picture_guide_negative_btn),
                    new DialogConfirmListener(this, item, callback));
            imeShow.showDialog(dialog);
            return true;
        }
        commitItem(item, callback);
        return true;
    }

    /**
     * A word from an emoji prediction, for the app with this package: it is committed as the
     * text of the prediction.
     */
    public void sendToApp(String packageName, String text, String mark) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "sendToApp " + packageName + " text = " + text + " mark = " + mark);
        }
        if (!TextUtils.isEmpty(text)) {
            inputConnection.commitText(134217728, text, 0);
        }
    }

    /** Sends the emoji's picture into the chat app, or commits its text; the callback gets what went. */
    void commitItem(EmojiSupportInfo item, ResultCallback3 callback) {
        String picture = getPicturePath(item);
        if (picture != null && (commitType == EmojiUtils.COMMIT_TYPE_WECHAT
                || commitType == EmojiUtils.COMMIT_TYPE_QQ)) {
            EmojiQQMMHandler sender = createSender(item.getPackageName());
            if (sender != null && sender.sendImageToQQMM(picture)) {
                if (callback != null) {
                    callback.deliver(picture);
                }
                return;
            }
        }
        String text = !TextUtils.isEmpty(item.getText()) ? item.getText() : item.getCode();
        if (!TextUtils.isEmpty(text)) {
            inputConnection.commitText(0, text, 0);
            if (callback != null) {
                callback.deliver(text);
            }
        }
    }

    /** Keeps the emoji's picture in the pictures folder instead of sending it. */
    void saveItem(EmojiSupportInfo item) {
        String picture = getPicturePath(item);
        if (picture == null) {
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String target = new File(dir, new File(picture).getName()).getPath();
        FileUtils.copyFile(picture, target, true);
    }

    /**
     * Closes the dialog. With refresh the candidates are refreshed once the dialog is gone; when
     * a settings screen opens (openingSettings) the keyboard window hides so it shows.
     */
    void dismissDialog(boolean refresh, boolean openingSettings) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (openingSettings) {
            inputConnection.hideSoftWindow();
        }
        if (refresh) {
            handler.sendEmptyMessage(0);
        }
    }

    void refresh() {
        inputConnection.refreshCandidates();
    }

    /** The picture file of the emoji, null when it has none on the device (assets can't be shared). */
    private static String getPicturePath(EmojiSupportInfo item) {
        if (item == null || item.isAsset() || TextUtils.isEmpty(item.getBasePath())) {
            return null;
        }
        String path = item.isLocalFile() ? item.getBasePath() + item.getLocalName()
                : item.getBasePath() + item.getFileName();
        return new File(path).exists() ? path : null;
    }

    private EmojiQQMMHandler createSender(String packageName) {
        if (EmojiUtils.PACKAGE_WECHAT.equals(packageName)) {
            return EmojiQQMMHandlerFactory.createMMHandler(imeShow, context);
        }
        if (EmojiUtils.PACKAGE_QQ.equals(packageName)) {
            return EmojiQQMMHandlerFactory.createQQHanlder(imeShow, context);
        }
        if (EmojiUtils.PACKAGE_TIM.equals(packageName)) {
            return EmojiQQMMHandlerFactory.createTIMHandler(imeShow, context);
        }
        return null;
    }
}
