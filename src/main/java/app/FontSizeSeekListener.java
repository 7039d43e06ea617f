/*
 * Handles the font-size seek bar of the same dialog. Each progress change previews the label at
 * values[progress] percent of the base size, while the ratio is saved only when the finger is
 * lifted.
 */
package app;

import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final FunctionKeyHandler handler;
	final int[] values;
	final int initialValue;
	final TextView label;
	final float baseSize;
	final int defaultIndex;
	final CheckBox checkBox;
	
	FontSizeSeekListener(FunctionKeyHandler handler, int[] values, int initialValue, TextView label, float baseSize, int defaultIndex, CheckBox checkBox) {
		this.handler = handler;
		this.values = values;
		this.initialValue = initialValue;
		this.label = label;
		this.baseSize = baseSize;
		this.defaultIndex = defaultIndex;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// progress is used directly as an index, so the bar's maximum must not exceed
		// values.length - 1.
		int value = values[progress];
		// The setter writes only when the choice differs from the stored value, which the default
		// box may also have changed since the dialog opened.
		handler.keyboardSettings.setCandidateTextSizeRatio(value);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)values[progress] * baseSize / 100.0f);
		// Moving away from the default index clears the default checkbox. Landing back on that
		// index does not check it again; only the checkbox's own listener moves the bar there.
		if (progress != defaultIndex)
			checkBox.setChecked(false);
	}
}
