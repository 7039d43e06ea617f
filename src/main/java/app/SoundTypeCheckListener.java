/*
 * Reacts to a change of sound kind: it stores the new type in RunConfig and in the owner, and
 * posts that kind's stored volume to the owner's handler so the seek bar follows. From the second
 * check on it also plays a sample key sound.
 */
package app;

import android.os.Message;
import android.widget.RadioGroup;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class SoundTypeCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final SoundAdjustView owner;

	SoundTypeCheckListener(SoundAdjustView owner)
	{
		this.owner=owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int maxVolume = owner.volumeSeekBar.getMax();
		if(checkedId == owner.keyboardButton.getId()){
			RunConfig.setCurrentMusicType(1);
			// The no-skin-effect value is written only when music skin is not enabled, and only
			// for the keyboard and default choices.
			if(!RunConfig.getMusicSkinEnabled()){
				RunConfig.setNoMusicSkinEffect(1);
			}
			owner.musicType = 1;
			Message message = Message.obtain();
			message.what = 1;
			// The volume fraction is scaled to the bar: max 100 and 0.5 give 50; what 1 is the
			// code SoundVolumeHandler acts on.
			message.arg1 =  (int)(maxVolume*RunConfig.getMusicKeyboardVolume());
			owner.volumeHandler.sendMessage(message);

		}else if(checkedId == owner.skinButton.getId()){
			RunConfig.setCurrentMusicType(2);
			owner.musicType = 2;
			Message message = Message.obtain();
			message.what = 1;
			message.arg1 = (int)(maxVolume*RunConfig.getMusicSkinVolume());
			owner.volumeHandler.sendMessage(message);
		}else{
			RunConfig.setCurrentMusicType(0);
			if(!RunConfig.getMusicSkinEnabled()){
				RunConfig.setNoMusicSkinEffect(0);
			}
			owner.musicType = 0;
			Message message = Message.obtain();
			message.what = 1;
			message.arg1 = (int)(maxVolume*RunConfig.getDefaultSkinVolume());
			owner.volumeHandler.sendMessage(message);
		}

		// The first check comes from setup and stays silent; volumeDirty is cleared so the bar
		// move this posts is silent too.
		if(!owner.firstCheck){
			owner. soundCallback.playKey(0, -1);
		}
		owner.firstCheck = false;
		owner.volumeDirty = false;

	}

}
