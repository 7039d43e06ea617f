/*
 * Tracks the editor text across a speech session. When recognized text has been edited and the
 * field is then cleared, it sends the recognized and edited versions to a dig HTTP processor.
 * snapshotTextForDig must run first; onTextChanged then follows edits. Results return through
 * onDigResult, which either uploads every word or shows a multi-choice dialog whose two listeners
 * share one selected array.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.api.entity.SpeechDigData;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

import java.util.ArrayList;

public class SpeechDigController implements SpeechDigCallback{
	private static final String TAG = SpeechDigController.class.getSimpleName();
	
	private Context context;
	private KeyboardSettings speechConfig;
	private ImeConfig imeConnection;
	private AssistProcessService assistService;
	private IImeShow mShow;
	private InputModeManager inputState;
    private SpeechDigHttpProcessor digRequestController;
    private String lastDigText;
    private String snapshotText;
	
	AsrInput asrInput;
	
	public SpeechDigController(Context context, KeyboardSettings speechConfig, ImeConfig imeConnection, 
			AssistProcessService service, IImeShow show, InputModeManager state, AsrInput asrInput) {
		super();
		this.context = context;
		this.speechConfig = speechConfig;
		this.imeConnection = imeConnection;
		assistService = service;
		this.mShow = show;
		inputState = state;
		this.asrInput = asrInput;
	}
	
	/**
	 * Creates the HTTP processor lazily when SpeechHelper2 allows network download, and drops it
	 * otherwise so that a later call rebuilds it. Returns false when there is no service or
	 * context.
	 */
	public boolean prepareProcessor() {
        boolean result = false;
        if (assistService != null && context != null) {
            result = SpeechHelper2.isNetworkDownloadAllowed(context, speechConfig);
        }
        if (result) {
            if (digRequestController == null) {
                digRequestController = new SpeechDigHttpProcessor(context, assistService, this);
            }
        } else {
            digRequestController = null;
        }
        return result;
    }
	
	/**
	 * The snapshot is recorded only when prepareProcessor succeeds; otherwise snapshotText stays
	 * null and onTextChanged does nothing.
	 */
	public void snapshotTextForDig() {
        if (prepareProcessor()) {
            snapshotText = SpeechHelper2.getInputText(imeConnection);
			lastDigText = snapshotText;
        }
    }
	
	public void onTextChanged() {
        if (snapshotText != null && prepareProcessor()) {
            // Example: the snapshot is "hello", the user edits it to "hallo", then clears the
            // field. The empty text, with lastDigText "hallo", sends the pair ("hello", "hallo").
            String text = SpeechHelper2.getInputText(imeConnection);
            // the input was cleared after being edited: send recognized and final text
            if (TextUtils.isEmpty(text) && lastDigText != null
                    && lastDigText.length() > 1 && !snapshotText.equals(lastDigText)) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "dig c: " + lastDigText
                            + " l: " + snapshotText);
                }
                if (digRequestController != null) {
                	// The URL is looked up again before each send rather than reused from
                	// construction.
                	digRequestController.setDigUrl(UrlAddresses
                            .getUrlNonblocking("speechdig"));
                    digRequestController.sendDigData(snapshotText, lastDigText);
                }
                // Clearing both values means one clear yields at most one send until
                // snapshotTextForDig runs again.
                lastDigText = snapshotText = null;
            } else {
                lastDigText = text;
            }
        } else {
            lastDigText = snapshotText = null;
        }
    }
	
	public void clearDigState() {
        lastDigText = snapshotText = null;
    }
	

	@Override
	public void showTip(String text) {
		if (Logging.isDebugLogging()) {
			mShow.showToastTip(text);
		}
	}
	
	/**
	 * An empty or null list does nothing.
	 */
	public void onDigResult(ArrayList<SpeechDigData> digDatas) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onDigResult ");
        }
        if (digDatas != null && !digDatas.isEmpty()) {
            // Nothing from a password field (input class 5) is offered or uploaded.
            if (inputState.getSubMode(1) != 5) {
                // A config value of zero uploads all dig words without asking. Any other value
                // lets the user pick them in a dialog.
                if (BlcConfig.getConfigValue("110047") == 0) {
                	SpeechHelper2.uploadDigData(asrInput, digDatas);
                } else {
                    int size = digDatas.size();
                    String[] titles = new String[size];
                    // Every word starts ticked. The same array is shared with both listeners, so
                    // the confirm listener reads the user's choices.
                    boolean[] selected = new boolean[size]; 
                    for (int i = 0; i < size; i++) {
                        titles[i] = digDatas.get(i).getWord();
                        selected[i] = true;
                    }
                    // Filled by DigConfirmListener only when the confirm button is pressed.
                    ArrayList<SpeechDigData> validData = new ArrayList<SpeechDigData>();
                    Dialog dlg = DialogUtils.createMultiChoiceDialog(
                    		context, 
                    		context.getString(R.string.speech_dig_dialog_title),
                            titles, 
                            selected, 
                            new DigMultiChoiceListener(this, selected),
                            new DigConfirmListener(this, size, selected, validData, digDatas),
                            context.getString(R.string.button_text_confirm),
                            context.getString(R.string.button_text_cancel));
                    mShow.showDialog(dlg);
                }
            }
        }
    }
}
