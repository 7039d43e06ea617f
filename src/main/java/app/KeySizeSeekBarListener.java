/*
 * On each size bar change, keeps the default check box in step with whether the bar sits on the
 * middle entry, stores the ratio at that index, refreshes the layout and sends a fixed key code to
 * the host.
 */
package app;

import android.widget.SeekBar;

class KeySizeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{

	final KeySettingView owner;
	final int defaultIndex;

	KeySizeSeekBarListener(KeySettingView owner, int defaultIndex)
	{
		this.owner=owner;
		this.defaultIndex=defaultIndex;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
		// Checking the box here cannot loop: its listener only moves the bar to the index it is
		// already on, and setting an unchanged state fires no callback.
		if(progress != defaultIndex){
			owner.sizeDefaultCheckBox.setChecked(false);
		}else{
			owner.sizeDefaultCheckBox.setChecked(true);
		}
		owner.owner.setFontRatioSize(owner.sizeValues[progress]);
		owner.keyboardCallback.refreshLayout();
		owner.keyboardCallback.handleKeyCode(1048704, null);
	}

}
