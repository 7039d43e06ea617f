/*
 * When the size "default" box becomes checked, moves the size bar to the middle entry, stores that
 * ratio and refreshes the layout; unchecking changes nothing.
 */
package app;

import android.widget.CompoundButton;

class KeySizeDefaultCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final KeySettingView owner;
	final int defaultIndex;

	KeySizeDefaultCheckListener(KeySettingView owner, int defaultIndex)
	{
		this.owner=owner;
		this.defaultIndex=defaultIndex;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// 选中默认后， 设置为默认的百分比。
			owner.sizeSeekBar.setProgress(defaultIndex);
			owner.owner.setFontRatioSize(owner.sizeValues[defaultIndex]);
			owner.keyboardCallback.refreshLayout();
		}
	}

}
