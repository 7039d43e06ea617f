/*
 * Runs the search bar panel (view id 1) and routes typed text into it. Switching to the panel
 * first needs external-storage write permission. The composing and composingText fields let
 * updateComposition keep replacing the same in-progress string until commitText or
 * clearComposition ends it. Submitting checks the text and passes it to the popup
 * ExpressionController. Closing the panel reopens panel 2 when the text-translate setting is on.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.regex.Pattern;

public class ExpressionSearchManager extends ModeSwitchHandler {
    private Context context;
    private SmartDecode smartDecoder;
    /**
     * True from the first updateComposition while panel 1 is shown until commitText or
     * clearComposition; it decides whether commitText replaces or appends.
     */
    private boolean composing = false;
    /**
     * The string last written into the search bar by updateComposition, so the next update or
     * commit can find and replace it.
     */
    private String composingText; // 处理过后的输入字符串
    private IImeShow imeShow;

    public ExpressionSearchManager(Context context, InputModeManager inputModeManager, InputViewHandler viewHandler,
                                   SmartDecode smartDecoder, IImeShow imeShow) {
        super(inputModeManager, viewHandler);

        this.context = context;
        this.smartDecoder = smartDecoder;
        this.imeShow = imeShow;
    }

    @Override
    public void switchPannelWithSubMode(int newMode, int reason) {
        // Without the permission the panel is not switched at all; the permission request is made
        // instead, and the switch has to be triggered again afterwards.
        if (!RequestPermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new StoragePermissionRequester(context, imeShow,
                    context.getString(R.string.request_external_storage_permission_content_doutu_search),
                    context.getString(R.string.request_external_storage_permission_again_content_doutu_search))
                    .requestStoragePermission();
        } else {
            super.switchPannelWithSubMode(newMode, reason);
        }
    }

    @Override
    public boolean shouldIntercept(int errorCode) {
        // Error codes are only intercepted while the search panel is shown; otherwise they fall
        // through to the caller.
        if (!isViewShown(1)) {
            return false;
        }

        // Both dismiss codes (-2 or any ResultCodes local error) and the two skip codes close the
        // panel and report the code as consumed.
        if (this.isDismissCode(errorCode) || isSkipCode(errorCode)) {
            restorePannel(1);
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever the panel is shown, even if the text was empty or rejected and nothing
     * was searched.
     */
    public boolean trySearch() {
        if (!isViewShown(1)) {
            return false;
        }

        submitSearch();
        return true;
    }

    private void submitSearch() {
        final SearchBarView sbv = (SearchBarView) viewProvider
                .getViewById(1);
        final String text = (null != sbv) ? sbv.getSearchText() : null;
        // A missing view gives null text, so an absent view and an empty bar are both silently
        // ignored.
        boolean needCheck = !TextUtils.isEmpty(text);

        if (needCheck) {
            // 限制搜索内容为中英文、数字
            String regex = "^[a-zA-Z0-9\u4e00-\u9fbb]+$";
            if (Pattern.matches(regex, text)) {
                // The text was already copied into a local variable, so clearing the bar after
                // closing the panel does not lose the search word.
                restorePannel(1);
                sbv.clearText();
                final ExpressionController controller = viewProvider
                        .getPopupController();
                if (controller != null) {
                    controller.setPanelType(ExpressionSource.expression_search);
                    controller.setSearchWord(text);
                    // The decoder is reset only when a controller took the search word.
                    this.resetDecoder();
                }
            } else {
                ToastUtils.show(context, R.string.doutu_search_text_limit_tip, false);
            }
        }
    }

    private void resetDecoder() {
        smartDecoder.reset();
        this.inputModeManager.setMode(6);
    }

    private boolean isDismissCode(int errorCode) {
        return (-2 == errorCode
                || ResultCodes.isLocalErrorCode(errorCode));
    }

    private boolean isSkipCode(int errorCode) {
        return (-1204 == errorCode ||
                -1229 == errorCode);
    }

    /**
     * Returns false when the panel is hidden; composingText is updated even when the view is
     * missing, so a later replace targets the newest string.
     */
    public boolean updateComposition(final String text, boolean delete) {
        boolean handled = false;
        if (isViewShown(1)) {
            composing = true;
            final SearchBarView sbv = (SearchBarView) viewProvider
                    .getViewById(1);
            if (delete) {
                handled = null != sbv && sbv.replaceText(this.composingText, text);
            } else {
                handled = null != sbv && sbv.insertText(text);
            }
            this.composingText = text;
        }
        return handled;
    }

    public boolean commitText(String text) {
        boolean handled = false;
        // Gated on mode value 32768 being 1, not on isViewShown, so it can run in cases where
        // updateComposition would not.
        if (1 == inputModeManager.getModeValue(32768)) {
            SearchBarView sbv = (SearchBarView) viewProvider
                    .getViewById(1);
            if (sbv == null) {
                return false;
            }
            if (composing) {
                composing = false;
                if (null == text) {
                    // Null is mapped to "" only on the composing path, so a null commit erases the
                    // composing text; the non-composing path passes text unchanged to insertText.
                    text = "";
                }
                handled = sbv.replaceText(composingText, text);
                composingText = null;
            } else {
                handled = sbv.insertText(text);
            }
        }
        return handled;
    }

    public void clearComposition() {
        composing = false;
        composingText = null;
    }

    /**
     * 终止
     *
     * @return 是否被处理
     */
    public boolean finish() {
        // Returns true whenever the search bar view exists, whatever deleteLastChar itself did.
        boolean handled = false;

        if (isViewShown(1)) { // 若处于搜搜界面
            SearchBarView sbv = (SearchBarView) viewProvider
                    .getViewById(1);
            if (sbv != null) {
                sbv.deleteLastChar();
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public void restorePannel(int disappearMode) {
        // The base class restores the panel first, and only then is the translate panel (2) shown
        // on top when the setting is on.
        super.restorePannel(disappearMode);
        if (Settings.isTextTranslateOn()) {
            switchPannel(2);
        }
    }
}
