/*
 * Drives the translate panel (view id 2). As a TextWatcher it records the source text and
 * debounces requests through TranslateHandler with a 700 ms delay. Each request goes out through
 * PbRequestManager with an increasing id. onResult reposts the reply to the handler, and
 * handleResult drops stale replies and precommits the first translated item. While source text is
 * non-empty the manager is not idle, and mode value 2 is switched to 5 and restored when the text
 * empties.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.main.R;

import java.util.regex.Pattern;

/**
 * 文本翻译管理器
 */
public class TranslateModeManager extends ModeSwitchHandler implements TextWatcher, OnPbResultListener {
    // 待翻译的文本一般由标点符号、大小写字母、汉字、空格或者换行符组成，对于其他的类型可能不作翻译，比如emoji等。
    private static final Pattern TRANSLATABLE_TEXT = Pattern.compile(
            "^[\\p{P}\u2018\u2019\u201c\u201d\\u4E00-\\u9FBBa-zA-Z\t\n\r0-9 ]+$");

    private IImeCore imeCore;
    private PbRequestManager pbRequestManager;
    private Context context;
    private TranslateListener listener;
    /**
     * Set through setState and zeroed by reset; isTranslateKey only matches when it is 1.
     */
    private int state;
    /**
     * The raw mode last passed to setTranslateMode, kept even for unknown values; logTranslateMode
     * uses it.
     */
    private int translateMode;
    /**
     * Latest source text from afterTextChanged; scheduleTranslate posts this string.
     */
    private String currentText;
    private Handler handler;
    private boolean viewShowing;
    /**
     * Set on the first non-empty text and cleared only when the text becomes empty.
     */
    private boolean typing;
    private String sourceLang;
    private String targetLang;
    /**
     * True while the source text is empty; results that arrive while idle are discarded.
     */
    private boolean idle = true;
    private TextInputBinder translateKeyHandler;

    private boolean composing = false;
    /**
     * The string last written into the source field by updateSourceText, kept so it can be
     * replaced.
     */
    private String pendingSourceText; // 待翻译文本

    public TranslateModeManager(Context context, AssistProcessService assistService,
                                IImeCore imeCore, InputModeManager inputModeManager, InputViewHandler viewHandler) {
        super(inputModeManager, viewHandler);

        AppConfig appConfig = new AppConfig(context, assistService.getAppConfig());
        this.context = context;
        pbRequestManager = new PbRequestManager(assistService.getMonitorLogger(), appConfig, context, this);
        this.imeCore = imeCore;
        // Must be created before setTranslateMode, which can call scheduleTranslate and touch the
        // handler.
        handler = new TranslateHandler(this);
        setTranslateMode(Settings.getTranslateMode()); // 加载翻译模式
        translateKeyHandler = new TextInputBinder(this.inputModeManager);
    }

    public TextInputBinder getTranslateKeyHandler() {
        return translateKeyHandler;
    }

    public void setListener(TranslateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int i, Object o, long lRequestId, int statusCode) {
        TranslateResult result = new TranslateResult();
        result.requestId = lRequestId;
        result.resultCode = statusCode;
        result.response = o;
        Message msg = handler.obtainMessage(TranslateHandler.MSG_RESULT, result);
        handler.sendMessage(msg);
    }

    /**
     * Pre-incremented on each send, so the first request id is 1 and lastResultId, starting at 0,
     * accepts it.
     */
    private long requestCounter = 0;
    private long lastResultId; // 返回结果的请求Id

    void handleResult(TranslateResult result) {
        if (result == null) {
            return;
        }

        // Drops duplicate or older replies; if request 4's reply was already handled, a late reply
        // to request 3 is ignored.
        if (lastResultId >= result.requestId) {
            return;
        }
        lastResultId = result.requestId;

        // The id is recorded before this check, so an older reply arriving after the text is
        // cleared is also dropped later.
        if (idle) {
            return;
        }

        // 翻译失败
        if (result.resultCode != 98 || result.response == null) {
            ToastUtils.show(context, R.string.text_translate_error_occurred, false);
            if (listener != null) {
                listener.onTranslateFailed();
            }
            return;
        }

        GetTranslatedText.ClientTranslationResponse ctr = (GetTranslatedText.ClientTranslationResponse) result.response;
        if (ctr.items == null || ctr.items.length <= 0) {
            ToastUtils.show(context, R.string.text_translate_error_occurred, false);
            if (listener != null) {
                listener.onTranslateFailed();
            }
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.i("TranslateModeManager", "onResult, returnedRequestId = " + lastResultId +
                    " result: " + ctr.items[0].translated);
        }

        // Only the first item is used, even when the response holds several.
        final GetTranslatedText.TranslationItem translation = ctr.items[0];
        if (!TextUtils.isEmpty(translation.translated)) {
            imeCore.precommitText(4660, translation.translated);
        }

        // The text is precommitted for any non-stale reply, but success is signalled only for the
        // newest request; with requests 1 and 2 outstanding, reply 1 commits its text with no
        // callback, and reply 2 then fires onTranslateSuccess.
        if (lastResultId == requestCounter) {
            if (listener != null) {
                listener.onTranslateSuccess();
            }
        }
    }

    void requestTranslation(String text) {
        // The language pair is always set once the constructor has run, so in practice this mainly
        // rejects empty text.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(sourceLang) || TextUtils.isEmpty(targetLang)) {
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.i("TranslateModeManager", "source text: " + text + ", " + sourceLang + " -> " + targetLang);
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                // The counter is incremented before the call, so an id is used up even when the
                // call throws IllegalArgumentException.
                pbRequestManager.getTranslatedText(UrlAddresses.getUrlNonblocking("operationblc"),
                        ++requestCounter, text, sourceLang, targetLang);
            } catch (IllegalArgumentException e) {
                if (listener != null) {
                    listener.onTranslateFailed();
                }
                ToastUtils.show(context, R.string.text_translate_network_src_text_error, false).show();
            }
        } else {
            if (listener != null) {
                listener.onTranslateFailed();
            }

            // The offline toast count is stored in Settings, so it is shown for stored counts 0, 1
            // and 2 only; onTranslateFailed still fires on every offline attempt.
            int showingCount = Settings.getTranslationNetErrorShowingCount();
            // 最多显示3次
            if (showingCount < 3) {
                ToastUtils.show(context, R.string.text_translate_network_unavailable, false).show();
                ++showingCount;
                Settings.setTranslationNetErrorShowingCount(showingCount);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored before the mode switch and scheduling, so scheduleTranslate sees the new text.
        currentText = s.toString();
        // On becoming empty, mode value 2 is restored from savedState; committing "" under 4660
        // happens on every empty change, idle or not.
        if (TextUtils.isEmpty(s)) {
            if (!idle) {
                // 切换到翻译的其它模式
                inputModeManager.setModeValue(2, savedState);
                inputModeManager.resetMode();
                idle = true;
                typing = false;
            }
            imeCore.commitText(4660, "", 0);
        } else if (idle) {
            // The current mode value is saved before it is overwritten with 5, so the empty-text
            // branch can put it back.
            savedState = inputModeManager.getModeValue(2);
            inputModeManager.setModeValue(2, 5);
            inputModeManager.resetMode();
            idle = false;
            typing = true;
        }

        // Each change cancels any pending request and reschedules, so typing "abc" quickly yields
        // one request 700 ms after the last key; empty text cancels and schedules nothing.
        scheduleTranslate(700L);
    }

    public boolean isTyping() {
        return typing;
    }

    /**
     * Mirrors ExpressionSearchManager.updateComposition but also requires the source field to be
     * enabled; pendingSourceText is updated even when nothing was written.
     */
    public boolean updateSourceText(String text, boolean delete) {
        boolean handled = false;
        if (isViewShown(2)) {
            composing = true;
            final TranslateView tv = (TranslateView) viewProvider
                    .getViewById(2);
            if (delete) {
                handled = (null != tv) && tv.isSourceEnabled() && tv.replaceText(this.pendingSourceText, text);
            } else {
                handled = (null != tv) && tv.isSourceEnabled() && tv.insertText(text);
            }
            this.pendingSourceText = text;
        }
        return handled;
    }

    public String getSourceText() {
        // Never returns null; no pending text gives "".
        return TextUtils.isEmpty(pendingSourceText) ? "" : pendingSourceText;
    }

    public boolean commitTranslation(String text) {
        boolean handled = false;
        // Gated on mode value 32768 being 2; a null text becomes "" only when replacing composing
        // text.
        if (2 == inputModeManager.getModeValue(32768)) {
            TranslateView tv = (TranslateView) viewProvider
                    .getViewById(2);
            if (tv == null || !tv.isSourceEnabled()) {
                return false;
            }
            if (composing) {
                composing = false;
                if (null == text) {
                    text = "";
                }
                handled = tv.replaceText(this.pendingSourceText, text);
                pendingSourceText = null;
            } else {
                handled = tv.insertText(text);
            }
        }
        return handled;
    }

    public void clearSourceText() {
        composing = false;
        pendingSourceText = null;
    }

    public boolean isTranslateKey(int keyCode) {
        return isViewShown(2) &&
                state == 1 && translateKeyHandler != null &&
                translateKeyHandler.matchesKey(keyCode);
    }

    /**
     * Returns true only when mode value 8 is 0 and mode value 4 disagrees with the source
     * language: for an "en" source, value 4 is not 1; for a "zh" source, it is 1. Unknown modes
     * fall back to zh→en.
     */
    public boolean setTranslateMode(int translateMode) {
        boolean updated = false;
        boolean translate = false;

        final TranslateView translateView = (TranslateView) viewProvider
                .getViewById(2);
        if (translateView != null) {
            // The view's answer decides whether the current text is translated again under the new
            // pair.
            translate = translateView.setTranslateMode(translateMode);
        }
        this.translateMode = translateMode;
        switch (translateMode) {
            case 0: // 中译英
                sourceLang = "zh";
                targetLang = "en";
                break;
            case 1: // 英译中
                sourceLang = "en";
                targetLang = "zh";
                break;
            case 2:// 中译日
                sourceLang = "zh";
                targetLang = "ja";
                break;
            case 3:// 中译韩
                sourceLang = "zh";
                targetLang = "ko";
                break;
            default:
                sourceLang = "zh";
                targetLang = "en";
                break;
        }

        if (inputModeManager.getModeValue(8) == 0) {
            if ("en".equals(sourceLang)) {
                if (inputModeManager.getModeValue(4) != 1) {
                    updated = true;
                }
            } else if ("zh".equals(sourceLang)
                    && inputModeManager.getModeValue(4) == 1) {
                updated = true;
            }
        }

        if (translate) {
            scheduleTranslate(700L);
        }

        return updated;
    }

    /**
     * The message carries currentText as it is when scheduled, so later edits need another call to
     * be translated.
     */
    public void scheduleTranslate(long delay) {
        // 移除尚未发送的翻译请求
        if (handler.hasMessages(TranslateHandler.MSG_REQUEST)) {
            handler.removeMessages(TranslateHandler.MSG_REQUEST);
        }
        if (!TextUtils.isEmpty(currentText)) {
            if (listener != null) {
                listener.onTranslatePending();
            }
            Message msg = handler.obtainMessage(TranslateHandler.MSG_REQUEST, currentText);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Logs before setting idle, so the statistics reflect the session that is ending.
     */
    public void reset() {
        logTranslateMode();
        idle = true;
        state = 0;
    }

    public void setViewShowing(boolean showing) {
        if (viewShowing != showing) {
            // The selection is refreshed only on a change from showing to hidden.
            if (viewShowing) {
                final TranslateView translateView = (TranslateView) viewProvider
                        .getViewById(2);
                if (translateView != null) {
                    translateView.refreshSelection();
                }
            }
            viewShowing = showing;
        }
    }

    public int getState() {
        return state;
    }

    public void logTranslateMode() {
        // Nothing is logged while idle or for modes outside 0–3.
        if (!idle) {
            switch (translateMode) {
                case 0:
                    LogAgent.collectStatLog("1415", 1);
                    break;
                case 1:
                    LogAgent.collectStatLog("1416", 1);
                    break;
                case 2:
                    LogAgent.collectStatLog("1418", 1);
                    break;
                case 3:
                    LogAgent.collectStatLog("1417", 1);
                    break;
            }
        }
    }

    /**
     * Used by TranslateHandler to skip empty request text.
     */
    boolean hasText(CharSequence content) {
        return !TextUtils.isEmpty(content);
    }
}
