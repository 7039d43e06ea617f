/*
 * Supplies the input logger with the current state of the input method: cursor position,
 * handwriting, pinyin and speech settings, editor text and info, layout and candidate area,
 * dictionary sizes, network type and engine version. Each getter reads at call time from the
 * objects handed to the constructor or from Settings, RunConfig and BlcConfig. Only the engine
 * version and the ExtractedTextRequest are kept after first use. Several getters accept a null
 * decoder, manager or settings object and fall back to 0, false or null.
 */
package app;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.msc.impl.MscType;

import java.util.Collection;

public class InputLogCallbackImpl implements InputLogCallback {
    private ImeConfig inputConnector;
    private KeyboardSettings hcrSettings;
    private SmartDecode smartDecode;
    private InputState candidateController;
    private MainViewHost tabController;
    private String engineVersion;
    private SpeechDecode speechDecode;
    private BusinessHub speechManager;

    private ExtractedTextRequest request;
    private AssistProcessService assistService;

    public InputLogCallbackImpl(ImeConfig inputConnector, AssistProcessService assistService,
            KeyboardSettings hcrSettings, SmartDecode smartDecode,
            InputState candidateController, MainViewHost tabController,
            BusinessHub speechManager, SpeechDecode speechDecode) {
        this.inputConnector = inputConnector;
        this.assistService = assistService;
        this.hcrSettings = hcrSettings;
        this.smartDecode = smartDecode;
        this.candidateController = candidateController;
        this.tabController = tabController;
        this.speechManager = speechManager;
        this.speechDecode = speechDecode;
    }

    @Override
    public int getCursor() {
        // The position is the length of the text returned for the 1000 characters before the
        // cursor. It is -1 when no text comes back.
        String text = inputConnector.getTextBeforCursor(1000);

        int result = -1;
        if (text != null) {
            result = text.length();
        }

        return result;
    }

    @Override
    public int getHcrMode() {
        // 8193 is returned only when mixed handwriting is enabled and the view is not fullscreen.
        // Otherwise the recognition manner comes from Settings.
        if (candidateController.isHcrMixEnabled()) {
            if (!CloudUtils.isFullscreenMode()) {
                return 8193;
            }
        }

        return Settings.getHcrRecgMannerForEngine();
    }

    @Override
    public int getHcrSensitivity() {
        return hcrSettings.getWriteSensitive();
    }

    @Override
    public String getSkinLayout() {
        return null;
    }

    @Override
    public int getSmartFuzzy() {
        return Settings.getFuzzyRule();
    }

    @Override
    public int getSmartLang() {
        return Settings.isTraditionalChinese() ? 1 : 0;
    }

    @Override
    public int getSmartMethod() {
        return smartDecode.getInputMethod();
    }

    @Override
    public int getSpeechMode(String text) {
    	// When config 010090 equals 1 and the non-empty text is a valid name in the news data, the
    	// fixed mode 28 replaces the speech language.
    	boolean isSpeechFavConfig = BlcConfig.getConfigValue("010090") == 1;
        if (isSpeechFavConfig && speechManager != null
                && speechManager.getNewsData() != null && !TextUtils.isEmpty(text)
                && speechManager.getNewsData().isValidName(text)) {
            return 28;
        }

        return hcrSettings.getSpeechLanguage();
    }

    @Override
    public boolean getLongSpeechMode() {
        return Settings.isLongSpeechMode();
    }

    @Override
    public boolean isSpeechProgressive() {
        boolean isProgress = false;
        if (speechDecode != null) {
            isProgress = speechDecode.isSpeechProgressive();
        }
        // Progressive only when the decoder says so and the editor's MSC type is sms.
        return isProgress && SpeechHelper2.getMscType(inputConnector.getEditorInfo()) == MscType.sms;
    }

    @Override
    public int getSpeechVad() {
        // The setting is scaled by 1000 and truncated, so 0.75 becomes 750.
        return (int) (Settings.getVadCheckTime() * 1000);
    }

    /**
     * Prefers the candidate text provider's text. Only when that text is empty or null does it ask
     * the input connection for extracted text, and it returns null when neither source gives text.
     */
    @Override
    public String getText() {
        if (inputConnector == null) {
            return null;
        }

        String extText = "";

        ComposingManager composingEditor = inputConnector.getComposingManager();
        if (composingEditor != null) {
            CandidateTextProvider candidateTextProvider = composingEditor.getCandidateTextProvider();
            if(candidateTextProvider != null){
                extText = candidateTextProvider.getText();
            }
        }

        if (TextUtils.isEmpty(extText)) {
            String extractedText = null;

            InputConnection ic = inputConnector.getInputConnection();
            if (ic != null) {
                // Created on first use and reused on later calls.
                if (request == null) {
                    request = new ExtractedTextRequest();
                }

                ExtractedText text = ic.getExtractedText(request, 0);

                if (text != null && text.text != null) {
                    extractedText = text.text.toString();
                }

            }

            // In debug logging, both values are logged when they differ.
            if (extText != null && !extText.equals(extractedText)) {
                if (Logging.isDebugLogging()) {
                    Logging.d("InputLogCallbackImpl", "CursorTest extText:" + extText
                            + "&extText2:" + extractedText);
                }
            }
            extText = TextUtils.isEmpty(extText) ? extractedText : extText;
        }

        return extText;
    }

    @Override
    public EditorInfo getEditorInfo() {
        return inputConnector.getEditorInfo();
    }

    @Override
    public int getViewLayout() {
        return candidateController.getLayout(16);
    }

    @Override
    public Rect getHcrArea() {
        return tabController.getCandidateRect();
    }

    /**
     * Sums getDictSize over the loaded class dictionaries. The result is 0 when the decoder or the
     * list is null.
     */
    @Override
    public int getClassifyDictCount() {
        int count = 0;
        if (null != smartDecode) {
            Collection<ClassDictInfo> collection = smartDecode.getLoadedClassDictList();
            if (null != collection) {
                for (ClassDictInfo dict : collection) {
                    count += dict.getDictSize();
                }
            }
        }
        return count;
    }

    @Override
    public String getNetworkType() {
        // Builds a new AppConfig from the assist service's app config on each call. Without an
        // assist service the result is null.
        if (assistService != null) {
            IAppConfig config = new AppConfig(inputConnector.getContext(),
                    assistService.getAppConfig());
            if (config != null) {
                return config.getAllApnType();
            }
        }
        return null;
    }

    @Override
    public int isCorrectEnable() {
        return Settings.isQwertyCorrectionEnable() ? 1 : 0;
    }

    @Override
    public boolean isRnnEngineLoaded() {
        return smartDecode == null ? false : smartDecode.isRnnEngineLoaded();
    }

    @Override
    public int getLanguageType() {
        return hcrSettings == null ? 0 : hcrSettings.getSpeechLanguage();
    }

    @Override
    public String getEngineVersion() {
        // Fetched once and then cached. While the decoder keeps returning null, the version is
        // fetched again on later calls.
        String version = engineVersion;
        if (version == null && smartDecode != null) {
            engineVersion = smartDecode.getEngineVersion();
            version = engineVersion;
        }
        return version;
    }

    @Override
    public int getHcrTimeoutSetting() {
        // 0 when there is no smart decoder, even though the value itself comes from Settings.
        return smartDecode == null ? 0 : Settings.getHcrFinishDelayed();
    }

    @Override
    public boolean canUseUserId() {
        return RunConfig.isUserLogin();
    }
}
