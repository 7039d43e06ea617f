/*
 * Handles a tap on the "other" text: notifies the dialog listener first, then opens the music
 * keyboard detail screen.
 */
package app;

import android.view.View;

class OtherSettingClickListener implements View.OnClickListener
{

	final SoundAdjustView owner;

	OtherSettingClickListener(SoundAdjustView owner)
	{
		this.owner=owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.dismissListener.onOtherSettingClick() ;
		//点击其他后，进入音乐键盘插件详情页
		owner.openMusicKeyboardDetail();
	}
}
