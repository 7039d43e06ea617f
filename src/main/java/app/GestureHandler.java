/*
 * Commits text or emoticons chosen in the panel to the editor and records stats for them.
 * handleCommand dispatches by code. Plain text is committed and tab 11 is shown. Emoticons are
 * committed and passed to the share controller, the candidate state is restored, and a refresh is
 * posted through CommitMessageHandler so that tab 6 is shown later on the handler's thread. Each
 * emoticon commit logs a stat code that getStatCode derives from its tag type.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

public class GestureHandler {
    private ImeConfig inputConnector;
    private MainViewHost tabController;
    private ImeStateAccessor emoticonController;
    private InputModeManager candidateController;
    private CommitMessageHandler handler;

    private static final String TAG = GestureHandler.class.getSimpleName();
    private AssistProcessService assistService;

    public GestureHandler(ImeConfig inputConnector,

            ImeStateAccessor controller, InputModeManager candidateController,
            MainViewHost tabController) {
        this.inputConnector = inputConnector;
        this.tabController = tabController;
        this.emoticonController = controller;
        this.candidateController = candidateController;
        this.handler = new CommitMessageHandler(this);
    }

    /**
     * Unknown codes are ignored and the method always returns true. param must be a String for
     * code 7 and a SymbolData for codes 4 and 9.
     */
    public boolean handleCommand(int code, int tagType, Object param) {
        switch (code) {
            case 7:
                String content = (String) param;
                // For code 7, tagType is passed on as the cursor argument of commitText.
                commitTextToInput(content, tagType);
                break;
            case 4:
                SymbolData data = (SymbolData) param;
                commitEmoticon(tagType, data, false);
                break;

            case 9:
                SymbolData suggestion = (SymbolData) param;
                commitEmoticon(tagType, suggestion, true);

                break;
        }
        return true;
    }

    private void commitTextToInput(String content,
            int cursor) {
        inputConnector.commitText(0, content, cursor);
        
        tabController.showTab(11);
    }

    private void commitEmoticon(int tagType, SymbolData data,
            boolean showNext) {
        this.inputConnector.commitText(0, data.getContent(), data.getOffset());
        RunConfig.setEmoticonHasCommitOperation(true);

        emoticonController.getShareController().setContentWithType(data.getContent(),
                data.getOffset());

        // restoreState runs once, or twice when showNext is set (code 9).
        this.candidateController.restoreState();
        if (showNext) {
            this.candidateController.restoreState();
        }

        // Posted rather than called directly, so notifyRefresh runs after this commit finishes, on
        // the looper of the thread that built this object.
        handler.sendEmptyMessage(0);
        
        // In mode 1 the share controller is also told which content and offset were committed.
        if (emoticonController.getShareController().getMode() == 1) {
            emoticonController.getShareController().onEmoticonCommitted(data.getContent(),data.getOffset());
        }
        
        String laseStatCode = getStatCode(tagType);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "statlog: " + laseStatCode);
        }

        LogAgent.collectStatLog(laseStatCode, 1);
    }

    /**
     * Tag types 0–10 map to 1177–1187 (for example, 3 gives 1180), and 14–18 map to 1276–1280 (for
     * example, 16 gives 1278). Types 11, 12, 13 and 100 have fixed codes. Any other type throws
     * IllegalArgumentException out of handleCommand after the text has already been committed.
     */
    private String getStatCode(int statType) {
        String statCode = null;
        if (statType >= 0 && statType <= 10) {
            int startStatCode = Integer.parseInt("1177");
            statCode = String.valueOf(startStatCode + statType);

        } else if (statType >= 14 && statType <= 18) {
            int startStatCode = Integer.parseInt("1276");
            statCode = String.valueOf(startStatCode + (statType - 14));
        } else {
            switch (statType) {
                case 11:
                    statCode = "1222";
                    break;
                case 12:
                    statCode = "1245";
                    break;
                case 13:
                    statCode = "1258";
                    break;
                case 100:
                	statCode = "1323";
                	break;
                default:
                    throw new IllegalArgumentException(
                            "emoticon tab type: " + statType + " is not avaliable!");
            }
        }

        return statCode;
    }

    /**
     * Reached through CommitMessageHandler when it handles message 0.
     */
    final void notifyRefresh() {
        tabController.showTab(6);
    }

    public void setAssistProcessService(AssistProcessService service) {
        this.assistService = service;
    }
}
