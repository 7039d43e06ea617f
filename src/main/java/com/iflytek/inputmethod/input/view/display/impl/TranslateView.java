/*
 * Runs a translation panel made of a mode button, a mic button, a source text field, a finish
 * button and a waiting animation. initViews must run after inflation and before the other methods,
 * since they dereference the views it finds. The panel switches between an idle and an active
 * state through setTranslateViewEnabled. The mode manager drives it through the TranslateListener
 * callbacks, which swap the finish button for the waiting dots and show a retry label on failure.
 * Committing sends a key action to the registered listener. During that dispatch the manager's
 * state is set to 2, and the previous state is restored afterwards. Colours come only from
 * setColors and are 0 until it is called.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.CellLabel;
import app.KeyActionListener;
import app.TextInputBinder;
import app.TranslateLayoutHelper;
import app.TranslateListener;
import app.TranslateModeClickListener;
import app.TranslateModeManager;
import app.MicClickListener;
import app.EditTouchListener;
import app.EditTextWatcher;
import app.FinishClickListener;
import app.FinishLongClickListener;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.util.FontUtils;
import com.iflytek.inputmethod.common.view.widget.MultiTouchEventHelper;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;

/**
 * 翻译面板
 *
 */
public class TranslateView extends LinearLayout implements TranslateListener {
	private Context context;

	private int translateMode;

	private LinearLayout translateLayout;

	private TextView changeModeButton;

	private TextView micButton;

	private TranslationViewEditText sourceEditText;

	private TextView finishButton;

	private View rightPart;

	private TranslateWaitingView waitingView;

	/**
	 * Text color of enabled buttons
	 */
	private int enabledColor;
	/**
	 * Color of finishButton text when it`s enabled
	 */
	private int finishColor;
	/**
	 * Color of disabled view
	 */
	private int disabledColor;
	/**
	 * true if sourceEditText should be disabled when input is locked
	 */
	private boolean sourceWasEnabled;

	private boolean inputLocked;

	private TranslateModeManager translateModeManager;

	/**
	 * Always the inverse of translateViewEnabled; pending-free callbacks such as failures,
	 * selection refresh and text clearing only act when this is false.
	 */
	private boolean idle = true;

	/**
	 * state of translate finishButton
	 */
	private boolean finishEnabled = true;

	private KeyActionListener keyActionListener;

	/**
	 * To tell if it should display a retry request.
	 */
	private boolean showRetry;

	private MultiTouchEventHelper.OnMultiTouchEventListener multiTouchListener;

	private boolean translateViewEnabled;

	/**
	 * to identify if translateModeManager is set;
	 */
	private boolean managerSet;

	private int activeMargin;

	private int inactiveMargin;

	private TranslateLayoutHelper translateLayoutHelper;

	private Paint dividerPaint;

	private int textSizePx;

	public TranslateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initViews() {
		inactiveMargin = ConvertUtils.convertDipOrPx(context, 33);
		activeMargin = ConvertUtils.convertDipOrPx(context, 5);
		float dpScale = ConvertUtils.convertDipOrPx(context, 1);
		// One dp in pixels scaled by 14.5 and truncated; e.g. 3px per dp gives 43.5, stored as 43.
		textSizePx = (int) (14.5 * dpScale);

		translateMode = Settings.getTranslateMode();

		translateLayout = (LinearLayout) findViewById(R.id.translate_view);

        changeModeButton = (TextView) findViewById(R.id.change_mode_btn);
        changeModeButton.setTypeface(FontUtils.createFontFromAsset(context, "menu/menu.ttf"));
		// Runs after the button is found so the label matches the mode read from Settings; modes
		// outside 0 to 3 leave the text unchanged.
		updateModeText();
		changeModeButton.setOnClickListener(new TranslateModeClickListener(this));

		micButton = (TextView) findViewById(R.id.mic_btn);
        micButton.setTypeface(FontUtils.createFontFromAsset(context, "menu/menu.ttf"));
        micButton.setText("\ue04c");
		micButton.setOnClickListener(new MicClickListener(this));

		sourceEditText = (TranslationViewEditText) findViewById(R.id.src_edit_text);
		// The length filter caps the source text at 70 characters, including text added by
		// insertText and replaceText.
		InputFilter filter = new InputFilter.LengthFilter(70);
		sourceEditText.setFilters(new InputFilter[]{filter});
		sourceEditText.setOnTouchListener(new EditTouchListener(this));
		sourceEditText.addTextChangedListener(new EditTextWatcher(this));

		finishButton = (TextView) findViewById(R.id.finish_btn);
		finishButton.setOnClickListener(new FinishClickListener(this));
		finishButton.setOnLongClickListener(new FinishLongClickListener(this));

		rightPart = findViewById(R.id.right_part);

		waitingView = (TranslateWaitingView) findViewById(R.id.waiting_view);

		translateLayoutHelper = new TranslateLayoutHelper(this, null);
		translateLayoutHelper.initialize();
	}

	private void updateModeText() {
		if (changeModeButton != null) {
			switch (translateMode) {
				case 0:
					changeModeButton.setText(R.string.text_translate_zh2en);
					break;
				case 1:
					changeModeButton.setText(R.string.text_translate_en2zh);
					break;
				case 2:
					changeModeButton.setText(R.string.text_translate_zh2ja);
					break;
				case 3:
					changeModeButton.setText(R.string.text_translate_zh2ko);
					break;
			}
		}
	}

	@Override
	public void onTranslatePending() {
		// Making the waiting view visible and invalidating it starts its self-reposting dot
		// animation.
		finishEnabled = false;
		waitingView.setVisibility(VISIBLE);
		waitingView.invalidate();
		finishButton.setVisibility(GONE);
	}

	@Override
	public void onTranslateSuccess() {
		showRetry = false;
		finishEnabled = true;
		finishButton.setText(R.string.text_translate_finish_btn);
		finishButton.setTextColor(finishColor);
		waitingView.setVisibility(View.GONE);
		finishButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTranslateFailed() {
		// A failure that arrives after the panel went idle changes nothing on screen.
		if (!idle) {
			finishButton.setText(R.string.text_translate_retry_btn);
			finishButton.setTextColor(enabledColor);
			waitingView.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
			showRetry = true;
		}
	}

	/**
	 * Updates only the label and field; Settings is not written, and the result is true only for a
	 * different mode.
	 */
	public boolean setTranslateMode(int mode) {
		boolean changed = false;
		if (translateMode != mode) {
			translateMode = mode;
			updateModeText();
			changed = true;
		}
		return changed;
	}

	public boolean isTranslateManagerSet() {
		return managerSet;
	}

	public void setTranslateModeManager(TranslateModeManager mgr) {
		// Only the first call has any effect; even a null manager marks it as set, and later calls
		// are ignored.
		if (!managerSet) {
			if (mgr != null) {
				// The manager is added as a text watcher, so it sees every edit of the source text
				// alongside the panel's own watcher.
				sourceEditText.addTextChangedListener(mgr);
				translateModeManager = mgr;
				translateModeManager.setListener(this);
			}
			managerSet = true;
		}
	}

	/**
	 * Inserts at the selection start; null or empty text is skipped, yet true is still returned.
	 */
	public boolean insertText(String text) {
		if (!TextUtils.isEmpty(text)) {
			sourceEditText.getText()
					.insert(sourceEditText.getSelectionStart(), text);
		}
		return true;
	}

	/**
	 * Replaces the oriText.length() characters before the cursor by length alone, without checking
	 * that they match oriText; e.g. "hello wor" with the cursor at 9, oriText "wor" and text
	 * "world" replaces 6 to 9 and gives "hello world".
	 */
	public boolean replaceText(String oriText, String text) {
		boolean result = false;
		if (TextUtils.isEmpty(oriText)) {
			result = insertText(text);
		} else {
			Editable editable = sourceEditText.getText();
			if (editable != null) {
				String allText = editable.toString();
				int totalLength = allText.length();
				int start = sourceEditText.getSelectionStart();

				// replace the text in editable
				if (totalLength >= oriText.length() && start > 0) {
					int deleteStart = start - oriText.length();
					// If oriText is longer than the text before the cursor, e.g. cursor 2 with a
					// three-letter oriText, everything from 0 to the cursor is replaced.
					if (deleteStart >= 0) {
						editable.replace(deleteStart, start, text);
					} else {
						editable.replace(0, start, text);
					}
				} else {
					// At cursor 0, or when oriText is longer than the whole text, the new text is
					// only inserted.
					insertText(text);
				}
				result = true;
			}
		}
		// False only when oriText is non-empty and the field has no Editable.
		return result;
	}

	public void setOnKeyActionListener(KeyActionListener listener) {
		keyActionListener = listener;
	}

	public void clearText() {
		sourceEditText.getText().clear();
	}

	public void bindInput(TextInputBinder binder) {
		if (binder != null) {
			binder.bind(sourceEditText);
		}
	}

	public void refreshSelection() {
		if (!idle) {
			// Setting the selection back to its own start collapses any range selection to a
			// cursor at its start.
			int pos = sourceEditText.getSelectionStart();
			sourceEditText.setSelection(pos);
		}
	}

	public void closeTranslate() {
		// Runs before the view is disabled, so the commit still sees the active state, logs the
		// mode and clears the source text.
		commitTranslation(false);
		if (translateModeManager != null) {
			translateModeManager.setState(0);
		}
		setTranslateViewEnabled(false);
	}

	/**
	 * Does nothing at all, including clearing, when no key action listener is registered.
	 */
	public void commitTranslation(boolean provideText) {
		if (keyActionListener != null) {
			int state = 0;
			if (translateModeManager != null) {
				state = translateModeManager.getState();
				translateModeManager.setState(2);
			}

			// With provideText the source text travels with the action; otherwise the action
			// carries only its type and code.
			CellLabel action = provideText
					? CellLabel.obtain(29, -9990,
					0, sourceEditText.getText())
					: CellLabel.obtain(29, -9990);
			keyActionListener.onKeyAction(action);
			// The action is recycled as soon as the listener returns.
			action.recycle();

			if (translateModeManager != null) {
				translateModeManager.setState(state);
				if (!idle) {
					translateModeManager.logTranslateMode();
				}
			}
			if (!idle) {
				sourceEditText.setText("");
			}
		}
	}

	public void clearSourceText() {
		if (!idle) {
			sourceEditText.setText("");
		}
	}

	public void setInputLocked(boolean locked) {
		// Locking and unlocking act only on a real change of state, so repeated calls with the
		// same value do nothing.
		if (locked && !inputLocked) {
			inputLocked = true;

			if (changeModeButton != null) {
				changeModeButton.setEnabled(false);
				changeModeButton.setTextColor(disabledColor);
			}

			if (micButton != null) {
				micButton.setEnabled(false);
				micButton.setTextColor(disabledColor);
			}

			if (sourceEditText != null) {
				// sourceWasEnabled records whether the edit text was enabled on lock; only then is it
				// disabled. Unlocking always enables it and clears the flag.
				sourceWasEnabled = sourceEditText.isEnabled();
				if (sourceWasEnabled) {
					sourceEditText.setEnabled(false);
				}
			}

			if (finishButton != null) {
				finishButton.setEnabled(false);
				finishButton.setTextColor(disabledColor);
			}
		}

		if (!locked && inputLocked) {
			inputLocked = false;

			if (changeModeButton != null) {
				changeModeButton.setEnabled(true);
				changeModeButton.setTextColor(enabledColor);
			}

			if (micButton != null) {
				micButton.setEnabled(true);
				micButton.setTextColor(enabledColor);
			}

			if (sourceEditText != null) {
				sourceEditText.setEnabled(true);
			}

			if (finishButton != null) {
				finishButton.setEnabled(true);
				// After unlocking, the finish button keeps the retry colour if a failure is still
				// shown.
				finishButton.setTextColor(showRetry ? enabledColor : finishColor);
			}
			sourceWasEnabled = false;

			// A mode changed in Settings while the panel was locked is passed on to the manager;
			// the label changes only if the manager calls back into setTranslateMode.
			int newMode = Settings.getTranslateMode();
			if (translateMode != newMode && translateModeManager != null) {
				translateModeManager.setTranslateMode(newMode);
			}
		}
	}

	public void setMultiTouchEventListener(MultiTouchEventHelper.OnMultiTouchEventListener listener) {
		multiTouchListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once the multi-touch listener reports a long click, touches are taken from the child
		// views.
		return ((multiTouchListener != null &&
				multiTouchListener.isLongClicked())
				|| super.onInterceptTouchEvent(ev));
	}

	public boolean isFinishEnabled() {
		return finishEnabled;
	}

	public void setTranslateViewEnabled(boolean enabled) {
		translateViewEnabled = enabled;
		idle = !enabled;
		sourceEditText.setCursorVisible(enabled);
		if (enabled) {
			// Active margins are 5dp and inactive ones 33dp; if the layout has no params yet, new
			// ones with width 0, full height and weight 1 are created.
			LayoutParams params = (LayoutParams) translateLayout.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			}
			params.leftMargin = params.rightMargin = activeMargin;
			translateLayout.setLayoutParams(params);
			rightPart.setVisibility(VISIBLE);
			sourceEditText.setHint(R.string.text_translate_active_hint);
			// Focus moves to the source field only when the panel becomes active; disabling does
			// not clear it.
			sourceEditText.requestFocus();
		} else {
			// Disabling also hides the waiting dots, which stops their redraw loop.
			waitingView.setVisibility(GONE);
			rightPart.setVisibility(GONE);
			LayoutParams params = (LayoutParams) translateLayout.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			}
			params.leftMargin = params.rightMargin = inactiveMargin;
			translateLayout.setLayoutParams(params);
			sourceEditText.setHint(R.string.text_translate_inactive_hint);
		}
	}

	public void updateLayout(int w, int h, int sw, int sh) {
		if (translateLayoutHelper != null) {
			translateLayoutHelper.updateLayout(w, h, sw, sh);
		}
	}

	public boolean isSourceEnabled() {
		return sourceEditText != null && sourceEditText.isEnabled();
	}

	/**
	 * Sends a key action (type 29) of the panel to the key action listener; nothing happens
	 * without one.
	 */
	public boolean sendKeyAction(int code) {
		if (keyActionListener == null) {
			return false;
		}
		CellLabel action = CellLabel.obtain(29, code);
		// The listener's result is returned, so false means either no listener or an unhandled
		// action.
		boolean handled = keyActionListener.onKeyAction(action);
		action.recycle();
		return handled;
	}

	public TranslateModeManager getTranslateModeManager() {
		return translateModeManager;
	}

	public boolean isShowRetry() {
		return showRetry;
	}

	public boolean isInputLocked() {
		return inputLocked;
	}

	public boolean isTranslateViewEnabled() {
		return translateViewEnabled;
	}

	public TranslationViewEditText getSourceEditText() {
		return sourceEditText;
	}

	public TextView getChangeModeButton() {
		return changeModeButton;
	}

	public TextView getMicButton() {
		return micButton;
	}

	public TextView getFinishButton() {
		return finishButton;
	}

	public int getTextSizePx() {
		return textSizePx;
	}

	/**
	 * The colours of enabled buttons, of the finish button and of disabled views, and the paint
	 * of the divider along the top edge.
	 */
	public void setColors(int enabledColor, int finishColor, int disabledColor, Paint dividerPaint) {
		this.enabledColor = enabledColor;
		this.finishColor = finishColor;
		this.disabledColor = disabledColor;
		this.dividerPaint = dividerPaint;
	}

	/** Back to the finish button after a failed translation's retry state. */
	public void clearRetry() {
		if (showRetry) {
			showRetry = false;
			finishButton.setText(R.string.text_translate_finish_btn);
			finishButton.setTextColor(finishColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (dividerPaint != null) {
			// Draws a line across the full width at y = 0, on top of what the layout draws.
			canvas.drawLine(0, 0, getWidth(), 0, dividerPaint);
		}
	}
}
