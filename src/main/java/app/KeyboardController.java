/*
 * Both entry points rely on collaborators injected through the setters, and all of them must be
 * set before use because the methods dereference them without checks. applyKeyboardConfig rebuilds
 * a Configuration that reflects whether a hardware keyboard is present, pushes it into the
 * InputMethodService, then restores editor state and the candidates view. onStartInput reads mode
 * fields from InputModeManager and picks one apply helper. Each helper sets mode fields and
 * finishes with commitMode.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;

import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Applies hardware keyboard configuration changes and sets the input mode when input starts.
 */
public class KeyboardController {
	private Context context;
	private ImeConfig inputController;
	private InputModeManager keyboardState;
	private MainViewHost candidatesController;
	private InputDataManager configHolder;
	private SmartDecode smartDecoder;
	/**
	 * Allocated on the first applied change and overwritten with setTo on later ones.
	 */
	private Configuration pendingConfig;

	public KeyboardController(Context context) {
		this.context = context;
	}

	public void setSmartDecoder(SmartDecode smartDecoder) {
		this.smartDecoder = smartDecoder;
	}

	public void setInputController(ImeConfig inputController) {
		this.inputController = inputController;
	}

	public void setKeyboardState(InputModeManager keyboardState) {
		this.keyboardState = keyboardState;
	}

	public void setCandidatesController(MainViewHost candidatesController) {
		this.candidatesController = candidatesController;
	}

	public void setConfigHolder(InputDataManager configHolder) {
		this.configHolder = configHolder;
	}

	/**
	 * Applies a hardware keyboard status change to the input method service.
	 *
	 * @param status        Keyboard status; the lowest bit is set when a hardware keyboard is present.
	 * @param keyboardType  Hardware keyboard type; 0 selects a 12-key layout, any other value QWERTY.
	 */
	public void applyKeyboardConfig(int status, int keyboardType) {
		// Tests the lowest bit: status 3 gives true, status 2 gives false.
		final boolean hasHardwareKeyboard = ((status & RIME_KEYBOARD_FLAG_HARD) > 0);
		boolean needChange = false;
		InputMethodService ims = inputController.getInputMethodService();

		// Nothing happens unless hardware presence differs from keyboardState or the input view is
		// hidden.
		if (hasHardwareKeyboard != keyboardState.isHardKeyboard()
				|| !inputController.isInputViewShown()) {
			needChange = true;
		}

		if (needChange) {
			if (pendingConfig == null) {
				pendingConfig = new Configuration(ims.getApplicationContext()
						.getResources().getConfiguration());
			} else {
				pendingConfig.setTo(ims.getApplicationContext().getResources()
						.getConfiguration());
			}

			configHolder.getHardKeyboardConfig().setKeyboardState(status);

			if (hasHardwareKeyboard) {
				configHolder.getHardKeyboardConfig().setHardKeyboardState(status);

				if (keyboardType == 0) {
					pendingConfig.keyboard = Configuration.KEYBOARD_12KEY;
				} else {
					pendingConfig.keyboard = Configuration.KEYBOARD_QWERTY;
				}
				pendingConfig.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
			} else {
				pendingConfig.keyboard = Configuration.KEYBOARD_NOKEYS;
				pendingConfig.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
			}
			inputController.commit(true);
			smartDecoder.reset();

			// Leave speech keyboard mode when a hardware keyboard is present.
			if (hasHardwareKeyboard && keyboardState.isSpeechKeyboard()) {
				Settings.setSpeechKeyboardMode(false);
				keyboardState.exitSpeechKeyboard();
			}

			// The hard-keyboard config is disabled only while onConfigurationChanged runs, and it
			// is enabled again immediately afterwards.
			configHolder.getHardKeyboardConfig().setEnabled(false);
			ims.onConfigurationChanged(pendingConfig);
			configHolder.getHardKeyboardConfig().setEnabled(true);

			if (ImeUtils.isEditorInfoValid(inputController.getEditorInfo())) {
				keyboardState.setEditorInfo(inputController.isInputViewShown(), inputController.getEditorInfo(), false);
			}

			// With the input view hidden and a hardware keyboard present, fullscreen mode is left
			// and input cleared, then the candidates controller's input view is installed as the
			// shown candidates view.
			if (!inputController.isInputViewShown()) {
				if (hasHardwareKeyboard) {
					if (CloudUtils.isFullscreenMode()) {
						CloudUtils.setFullscreenMode(false);
						candidatesController.clearInput();
					}
					ims.setCandidatesView(candidatesController.getInputView());
					ims.setCandidatesViewShown(true);
					candidatesController.setCandidateMode(-1);
				}
			}

			// Floating mode follows hardware keyboard presence on every applied change.
			CloudUtils.setFloatingMode(hasHardwareKeyboard);
		}
	}

	/**
	 * Start inputting.
	 */
	public void onStartInput() {
		// Both fields are read before resetMode, so the dispatch below uses the earlier value of
		// field 4.
		int showInputAsHand = keyboardState.getMode(8);
		int mode = keyboardState.getMode(4);
		if (showInputAsHand != 0) {
			keyboardState.resetMode();
		}
		smartDecoder.reset();
		// The simplified path handles only modes 0 and 1; any other mode changes nothing.
		if (DeviceCapability.isSimplifiedInput()) {
			applyInputMode(mode);
		} else {
			// Mode 0 picks applyHandwritingMode when stroke resources are ready and
			// applyChineseMode otherwise. Mode 2 picks Chinese. Mode 1 picks stroke or symbol
			// depending on field 128. Mode 4 picks English. Any other value changes nothing.
			if (mode == 0) {
				if (isKeyboardModeEnabled()) {
					applyHandwritingMode();
				} else {
					applyChineseMode();
				}
			} else if (mode == 2) {
				applyChineseMode();
			} else if (mode == 1) {
				if (keyboardState.getMode(128) == 0) {
					applyStrokeMode();
				} else {
					applySymbolMode();
				}
			} else if (mode == 4) {
				applyEnglishMode();
			}
		}
	}

	private void applyInputMode(int mode) {
		if (mode == 0) {
			applyChineseMode();
		} else if (mode == 1) {
			if (keyboardState.getMode(128) == 0) {
				applyStrokeMode();
			} else {
				// On this path, a non-zero field 128 sets fields 4, 16 and 256 to 0, 1 and 0
				// instead of calling applySymbolMode.
				keyboardState.setMode(4, 0);
				keyboardState.setMode(16, 1);
				keyboardState.setMode(256, 0);
				keyboardState.commitMode();
			}
		}
	}

	private void applyHandwritingMode() {
		keyboardState.setMode(4, 2);
		keyboardState.setMode(16, 3);
		keyboardState.commitMode();
	}

	private void applyChineseMode() {
		keyboardState.setMode(4, 1);
		keyboardState.setMode(16, 0);
		keyboardState.setMode(512, 0);
		keyboardState.setMode(1024, 0);
		// With the setting enabled, english is 0 and field 256 becomes 2. With it disabled,
		// english is 1 and field 256 becomes 3.
		int english = Settings.isHardkeyboardEnglishInputEnable() ? 0 : 1;
		int mode = english != 0 ? 3 : 2;
		keyboardState.setMode(256, mode);
		keyboardState.setMode(128, 0);
		keyboardState.commitMode();
	}

	/**
	 * Only field 128 changes, so field 4 keeps whatever mode it already had.
	 */
	private void applyStrokeMode() {
		keyboardState.setMode(128, 2);
		keyboardState.commitMode();
	}

	private void applySymbolMode() {
		keyboardState.setMode(4, 4);
		keyboardState.commitMode();
	}

	private void applyEnglishMode() {
		keyboardState.setMode(4, 0);
		keyboardState.setMode(16, 0);
		keyboardState.setMode(512, 1);
		keyboardState.setMode(1024, 0);
		keyboardState.setMode(256, 0);
		keyboardState.commitMode();
	}

	/**
	 * Reports whether StrokePackageManager finds stroke resources ready for this context.
	 */
	private boolean isKeyboardModeEnabled() {
		return StrokePackageManager.isStrokeReady(context);
	}

	// Constants
	private static final int RIME_KEYBOARD_FLAG_HARD = 1;
}
