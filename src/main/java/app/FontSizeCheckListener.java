/*
 * Handles the default checkbox of the candidate font-size dialog. Checking it moves the seek bar
 * to the stored index, previews the label at that percentage of the base size and saves the ratio.
 * Unchecking it changes nothing.
 */
package app;

import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final FunctionKeyHandler handler;
	final SeekBar seekBar;
	final int index;
	final TextView label;
	final int[] values;
	final float baseSize;
	
	FontSizeCheckListener(FunctionKeyHandler handler, SeekBar seekBar, int index, TextView label, int[] values, float baseSize) {
		this.handler = handler;
		this.seekBar = seekBar;
		this.index = index;
		this.label = label;
		this.values = values;
		this.baseSize = baseSize;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			seekBar.setProgress(this.index);
			// values holds percentages. For example, value 120 with a base size of 30 px gives a
			// 36 px preview.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.values[this.index] * baseSize / 100.0f);
			handler.keyboardSettings.setCandidateTextSizeRatio(this.values[this.index]);
		}
	}
}
