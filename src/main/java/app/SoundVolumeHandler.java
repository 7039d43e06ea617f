/*
 * Applies volume messages on its looper: what 1 sets the owner's seek bar to arg1 and switches the
 * icon between muted and on; any other code is ignored.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.main.R;

class SoundVolumeHandler extends Handler
{
	final SoundAdjustView owner;

	SoundVolumeHandler(SoundAdjustView owner)
	{
		this.owner=owner;
	}

	//更新音量调节栏
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 1:
				// If the value changes, this also fires SoundVolumeSeekBarListener, which stores
				// the volume.
				owner.volumeSeekBar.setProgress( msg.arg1);
				if(msg.arg1==0){
					owner.volumeIcon.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.voice_closed_ic));
				}else{
					owner.volumeIcon.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.voice_small_ic));
				}
				break;
			default:
				break;
		}
	}

}
