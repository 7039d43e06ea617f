/*
 * Turns seek bar moves into the stored volume for the current sound kind, updates the mute icon,
 * and plays a sample key sound on each change after the first since the last reset.
 */
package app;

import android.widget.SeekBar;

import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;

class SoundVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final SoundAdjustView owner;

	SoundVolumeSeekBarListener(SoundAdjustView owner)
	{
		this.owner=owner;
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
		if(progress==0){
			owner.volumeIcon.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.voice_closed_ic));
		}else{
			owner.volumeIcon.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.voice_small_ic));
		}
		// Progress as a fraction of max: progress 30 on a max of 100 stores 0.3, and progress 0
		// stores 0 and shows the muted icon.
		float pg = (float)progress/(float)seekBar.getMax();
		switch(owner.musicType){
			case 1:
				RunConfig.setMusicKeyboardVolume(pg);
				// Only the music keyboard also has the volume pushed to the sound callback at
				// once, converted by VolumeAdjustUtil.
				owner.soundCallback.setVolume(VolumeAdjustUtil.getSoundVolume(owner.context, RunConfig.getMusicKeyboardVolume()));
				break;
			case 2:
				RunConfig.setMusicSkinVolume(pg);
				break;
			default:
				RunConfig.setDefaultSkinVolume(pg);
				break;
		}
		// The first change after volumeDirty is reset comes from setup or a type switch and stays
		// silent.
		if(owner.volumeDirty){
			owner.soundCallback.playKey(0, -1);
		}
		owner.volumeDirty = true;
		// A bar change in default mode also clears firstCheck, so a later type switch plays a
		// sound.
		if(owner.musicType==0)
		{
			owner.firstCheck = false;
		}
	}

}
