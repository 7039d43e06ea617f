/*
 * Builds the sound settings panel: radio buttons choose among default sound, music keyboard and
 * skin sound, and a seek bar sets the volume of the chosen kind. Listener classes in this package
 * read and write its package-visible fields, and musicType (0, 1 or 2) picks which stored volume
 * the bar edits. Stored volumes are fractions scaled to the bar's maximum, while firstCheck and
 * volumeDirty keep the programmatic setup from playing a sample key sound. Tapping "other" calls
 * the dialog listener and then opens the plugin detail screen.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

//声音设定
public class SoundAdjustView extends LinearLayout {
	protected View rootView;
	private RadioGroup typeGroup;
	private TextView noSoundTip;
	private TextView otherText;
	private RadioButton defaultButton;
	RadioButton keyboardButton;
	RadioButton skinButton;
	protected Context context;
	private AssistProcessService assistService;

	int musicType;//0-默认声音；1-音乐键盘；2-皮肤音效
	OnDialogDismissListener dismissListener;

	private boolean hasKeyboardSetting = false;
	/**
	 * False until the first progress change after setup or a type switch; only changes after that
	 * play a sample key sound.
	 */
	boolean volumeDirty = false;
	SeekBar volumeSeekBar;
	/**
	 * True until the first radio check change, so the check made during setup stays silent.
	 */
	boolean firstCheck = true;
	ImageView volumeIcon;
	/**
	 * Built in a field initializer, so it posts to the looper of the thread that creates the view;
	 * type switches move the bar through it.
	 */
	Handler volumeHandler = new SoundVolumeHandler(this);

	MusicKeyboardController soundCallback;

	public SoundAdjustView(Context context, final boolean hasKeyboardSetting,
						   MusicKeyboardController musicCallback, AssistProcessService assistService){
		super(context);
		soundCallback = musicCallback;
		this.context = context ;
		this.hasKeyboardSetting = hasKeyboardSetting;
		// initViews runs before assistService is assigned, so nothing in it may use that field.
		initViews(this.context);
		this.assistService = assistService;
	}



	private void initViews(Context context) {
		musicType = RunConfig.getCurrentMusicType();
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.sound_adjust_layout, null);
		typeGroup = (RadioGroup)rootView.findViewById(R.id.radioGroup);
		defaultButton = (RadioButton)rootView.findViewById(R.id.setting_select_default_sound);
		keyboardButton = (RadioButton)rootView.findViewById(R.id.setting_select_music_keyboard);
		skinButton = (RadioButton)rootView.findViewById(R.id.setting_select_skin_sound);
		noSoundTip = (TextView)rootView.findViewById(R.id.setting_no_sound_tip);
		volumeIcon = (ImageView)rootView.findViewById(R.id.smallVoice);

		typeGroup.setOnCheckedChangeListener(new SoundTypeCheckListener(this));

		otherText = (TextView)rootView.findViewById(R.id.setting_sound_other);
		otherText.setOnClickListener(new OtherSettingClickListener(this));

		volumeSeekBar = (SeekBar)rootView.findViewById(R.id.sound_adjust_layout_seekbar);
		volumeSeekBar.setOnSeekBarChangeListener(new SoundVolumeSeekBarListener(this));

		updateViews();
	}



	final void openMusicKeyboardDetail() {
		Intent intent = new Intent(context, PluginDetailActivity.class);// 跳转到详情
		intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE,
				"com.iflytek.inputmethod.musickeyboard");
		intent.putExtra("key_view_type", "DetailView");
		intent.putExtra("settings_type", 1);
		// NEW_TASK lets the start work from a context that is not an Activity; CLEAR_TOP with
		// SINGLE_TOP reuses an instance already on top instead of stacking another.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void updateViews() {
		// Both flags are reset so the programmatic setProgress and setChecked below play no sound.
		volumeDirty = false;
		firstCheck = true;
		// The music keyboard choice shows only when the caller says a keyboard setting exists,
		// labelled with the current effect name when there is one.
		if(hasKeyboardSetting){
			keyboardButton.setVisibility(View.VISIBLE);
			if (soundCallback.getCurrentEffectName() != null) {
				keyboardButton.setText(soundCallback.getCurrentEffectName());
			}else{
				keyboardButton.setText(context.getString(R.string.setting_select_music_keyboard));
			}
		}else{
			keyboardButton.setVisibility(View.GONE);
		}
		// The skin sound choice shows only for skin type 1.
		if(RunConfig.getCurrentSkinType() == 1){
			skinButton.setVisibility(View.VISIBLE);
		}else{
			skinButton.setVisibility(View.GONE);
		}

		//检查是否静音模式
		if(VolumeAdjustUtil.isSystemNoSound(context)){
			noSoundTip.setVisibility(View.VISIBLE);
		}else{
			noSoundTip.setVisibility(View.GONE);
		}
		// Stored volumes are fractions: with a bar max of 100, 0.35 becomes progress 35, and the
		// int cast drops any remainder.
		int maxVolume = volumeSeekBar.getMax();
		switch(musicType){
			case 1:
				if(RunConfig.getMusicKeyboardVolume()==0){
					volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_closed_ic));
				}else{
					volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_small_ic));
				}
				volumeSeekBar.setProgress((int)(maxVolume * RunConfig.getMusicKeyboardVolume()));

				// The bar is set before the check; the check then fires SoundTypeCheckListener,
				// which posts the same volume through the handler.
				keyboardButton.setChecked(true);
				break;

			case 2:
				if(RunConfig.getMusicSkinVolume()==0){
					volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_closed_ic));
				}else{
					volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_small_ic));
				}
				volumeSeekBar.setProgress((int)(maxVolume * RunConfig.getMusicSkinVolume()));
				skinButton.setChecked(true);
				break;

			// Any type other than 1 or 2 is handled as the default sound.
			default:
				if(RunConfig.getDefaultSkinVolume()==0){
					volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_closed_ic));
				}else{
					volumeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_small_ic));
				}
				volumeSeekBar.setProgress((int)(maxVolume * RunConfig.getDefaultSkinVolume()));
				defaultButton.setChecked(true);
				break;
		}
	}


	public View getView() {
		return rootView ;
	}

	/**
	 * 设置点击“其他”时的回调
	 */
	public void setOnDialogDismissListener(OnDialogDismissListener listener)
	{
		// Must be set before "other" is tapped, since OtherSettingClickListener calls it without a
		// null check.
		this.dismissListener = listener ;
	}
}
