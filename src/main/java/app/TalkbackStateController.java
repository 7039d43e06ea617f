/*
 * Adds spoken feedback to menu-state key handling. Key down speaks the key and may start a timer,
 * key up cancels the timer, and a key action either speaks that the key is unsupported or speaks
 * and performs it. RepeatKeyRunnable replays pendingLabel every 200 ms once -1007 has been held
 * for 1500 ms. LongPressRunnable sets longPressFired, which the next up or action of -1071
 * consumes by sending -1362 or -1361 instead of the normal path. setDecodeResultHandler must be
 * called before announceKeyDown, announceKeyAction or announceKeyCommit, since they use
 * decodeResultHandler directly.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;

public class TalkbackStateController extends MenuStateController implements ThemeConfig
{
	DecodeResultHandler decodeResultHandler;
	Handler handler;
	/**
	 * Label of the key currently held. RepeatKeyRunnable stops once it is null, and both key up
	 * and a performed action set it to null.
	 */
	CellLabel pendingLabel;
	private Runnable repeatRunnable;
	private Runnable longPressRunnable;
	/**
	 * Set by LongPressRunnable and cleared by the -1071 up or action that sees it.
	 */
	boolean longPressFired;
	
	public TalkbackStateController(Context context, MusicKeyboardController musicKeyboardController,
			InputKeyHandler inputKeyHandler, FunctionKeyHandler functionKeyHandler) {
		super(context, musicKeyboardController, inputKeyHandler, functionKeyHandler);
		// new Handler() binds to the constructing thread's looper, so both runnables run on that
		// thread.
		this.handler = new Handler();
		this.repeatRunnable = new RepeatKeyRunnable(this);
		this.longPressRunnable = new LongPressRunnable(this);
	}

	@Override
	public void announceKeyDown(CellLabel label) {
		// Stored before anything else so the repeat runnable can replay this label.
		this.pendingLabel = label;
		this.decodeResultHandler.handleCellLabel(getContext(), label, getInputState());
		int code = label.getCode();
		switch (code) {
		case -1309:
			this.speakLabel(9, label);
			break;
		case -1071:
			if (this.isSpaceSpeechMode()) {
				this.decodeResultHandler.speakText(this.textOf(R.string.talkback_space));
				// The long press needs 2500 ms while input flag 32 is 1 and 800 ms otherwise.
				// Without space-speech mode no timer starts, so longPressFired stays false.
				if(isSpaceFlagSet(getInputState()))
				{
					handler.postDelayed(longPressRunnable, 2500);
				}
				else
				{
					handler.postDelayed(longPressRunnable, 800);
				}
			}
			break;
		case -1044:
			this.decodeResultHandler.speakText(this.textOf(R.string.talkback_bottom));
			break;
		case -1043:
			this.decodeResultHandler.speakText(this.textOf(R.string.talkback_right));
			break;
		case -1042:
			this.decodeResultHandler.speakText(this.textOf(R.string.talkback_top));
			break;
		case -1041:
			this.decodeResultHandler.speakText(this.textOf(R.string.talkback_left));
			break;
		case -1007:
			this.decodeResultHandler.speakText(this.textOf(R.string.talkback_delete));
			// Only -1007 starts repeating on hold. The four direction codes are cancelled on up
			// but start no repeat here.
			this.handler.postDelayed(this.repeatRunnable, 1500);
			break;
		case -45:
			this.speakLabel(9, label);
			break;
		case -1053:
			this.speakLabel(9, label);
			break;
		default: break;
		}
	}
	
	@Override
	public void announceKeyUp(CellLabel label) {
		if (label != null) {
			int code = label.getCode();
			switch (code) {
			case -1071:
				if(isSpaceSpeechMode())
				{
					// Cancelling first means that a release before the delay never fires the long
					// press.
					handler.removeCallbacks(longPressRunnable);
					if(longPressFired)
					{
						longPressFired = false;
						// A fired long press ends with -1362 and cancelled speech instead of the
						// normal release.
						sendKey(-1362);
						decodeResultHandler.cancelSpeech();
						return;
					}
				}
				break;
			case -1044:
			case -1043:
			case -1042:
			case -1041:
			case -1007:
				this.handler.removeCallbacks(this.repeatRunnable);
				break;
			default: break;
			}
		}
		this.pendingLabel = null;
	}

	@Override
	public void announceKeyAction(CellLabel label) {
		// The codes listed here are not performed at all; only the unsupported notice is spoken.
		switch (label.getCode()) {
		case -1367:
		case -1327: case -1326:
		case -1302:
		case -1204:
		case -1049:
		case -67:
		case -58:
		case -56:
		case -36:
		case -34:
		case -21:
		case -10:
		case -7: case -6:
		case -4:
			this.decodeResultHandler.speakText(this.textOf(R.string.talkback_unsupport));
			return;
		case -45:
			TypedEvent type = (TypedEvent) label.getExtra();
			if (type != null) {
				PluginHolder pluginHolder = (PluginHolder) type.data;
				if (pluginHolder != null) {
					String id = pluginHolder.getPluginId();
					// A -45 key is refused only when its plugin has a non-empty id other than the
					// music keyboard. A missing extra, plugin or id falls through and the key is
					// performed.
					if (!TextUtils.isEmpty(id) && !id.equals("com.iflytek.inputmethod.musickeyboard")) {
						this.decodeResultHandler.speakText(this.textOf(R.string.talkback_unsupport));
						return;
					}
				}
			}
			break;
		default: break;
		}
		this.decodeResultHandler.stopSpeech();
		int code = label.getCode();
		switch (code) {
		case -1071:
			if (this.isSpaceSpeechMode()) {
				this.handler.removeCallbacks(this.longPressRunnable);
				// Without a fired long press, the space key is performed normally. With one, -1361
				// is sent instead and the key itself is skipped.
				if (!this.longPressFired)
					break;
				this.longPressFired = false;
				this.sendKey(-1361);
				return;
			}
			break;
		case -1064:
			this.decodeResultHandler.stopAllSpeech();
			break;
		case -1044:
		case -1043:
		case -1042:
		case -1041:
		case -1007:
			this.handler.removeCallbacks(this.repeatRunnable);
			break;
		}

		// Types 20 and 21 only switch the candidate mode, to 0 or 2, and skip the key. Every other
		// type sends key up, runs the action, commits the speech and clears pendingLabel.
		switch (label.getType()) {
		case 20:
			this.getCandidateManager().setMode(0);
			break;
		case 21:
			this.getCandidateManager().setMode(2);
			break;
		default:
			this.onKeyUp(label.getCode());
			this.onKeyAction(label);
			this.decodeResultHandler.commitCellLabel(label, this.getInputState());
			this.pendingLabel = null;
			break;
		}
	}
	
	/**
	 * Sends a pooled type-3 label through onKeyAction and recycles it right after, so receivers
	 * must not keep it.
	 */
	void sendKey(int code) {
		CellLabel label = CellLabel.obtain();
		label.setType(3);
		label.setCode(code);
		onKeyAction(label);
		label.recycle();
	}

	@Override
	public void announceKeyCommit(CellLabel label) {
		this.decodeResultHandler.onKeyCommit(label);
	}

	/**
	 * Speaks only in mode 9. A code without a case here, or a -45 key without plugin data or id,
	 * speaks the empty string.
	 */
	private void speakLabel(int mode, CellLabel label) {
		int code = label.getCode();
		if (mode == 9) {
			String text = "";
			switch (code) {
			case -45:
				TypedEvent event = (TypedEvent) label.getExtra();
				if (event != null) {
					PluginHolder pluginHolder = (PluginHolder) event.data;
					if (pluginHolder != null) {
						String pluginId = pluginHolder.getPluginId();
						if (!TextUtils.isEmpty(pluginId)) {
							if (pluginId.equals("com.iflytek.inputmethod.handwriteeffect")) {
								text = this.textOf(R.string.talkback_hand_write);
							} else if (pluginId.equals("com.iflytek.inputmethod.musickeyboard")) {
								text = this.textOf(R.string.talkback_music_keyboard);
							} else if (pluginId.equals("com.iflytek.inputmethod.pretend")) {
								text = this.textOf(R.string.talkback_pretend);
							} else if (pluginHolder.getDisplayName() == null) {
								text = "";
							} else {
								text = pluginHolder.getDisplayName();
							}
						}
					}
				}
				break;
			case -1309:
				// Display style 1 speaks the right-hand text; any other style speaks the left-hand
				// text.
				if (Settings.getInputDisplayStyle() == 1) {
					text = this.textOf(R.string.talkback_right_hand);
				} else {
					text = this.textOf(R.string.talkback_left_hand);
				}
				break;
			case -1053:
				// Chinese is spoken unless the input state is in English or abc mode.
				if (!this.getInputState().isEnglishMode() && !this.getInputState().isAbcMode()) {
					text = this.textOf(R.string.talkback_input_chinese);
				} else {
					text = this.textOf(R.string.talkback_input_english);
				}
				break;
			}
			this.decodeResultHandler.speakText(text);
		}
	}
	
	public void setDecodeResultHandler(DecodeResultHandler handler) {
		this.decodeResultHandler = handler;
		// Passes the same handler to the candidate manager, so candidate speech goes through it
		// too.
		this.getCandidateManager().setDecodeResultHandler(handler);
	}
	
	private String textOf(int id) {
		return getContext().getResources().getString(id);
	}
	
	private boolean isSpaceSpeechMode() {
		return Settings.getSpaceSpeechMode() == 1;
	}
	
	private boolean isSpaceFlagSet(InputModeManager inputState) {
		// A null input state counts as the flag being unset.
		return (inputState == null)?false : (inputState.getFlag(32) == 1);
	}
}
