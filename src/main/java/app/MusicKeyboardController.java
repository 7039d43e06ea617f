/*
 * Routes key presses to one of three sound sources chosen by the run-time music type: a music
 * keyboard plugin, an effect provider, or plain system key clicks. The plugin arrives through
 * register and onEnabled, the effect provider through onManagerBound, and they are detached
 * through onManagerUnbound and release; onEnabled and onDisabled also rewrite the stored music
 * type settings.
 */
package app;

import android.content.Context;

import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.plugin.interfaces.music.IMusicKeyboardManager;

public class MusicKeyboardController implements SkinManagerListener,
		PluginConnection {
	private Context context;
	private KeyboardSettings soundSource;

	private float volume;
	private KeyFeedback feedback;
	private MusicEffectProvider effectProvider;
	private IMusicKeyboardManager musicManager;
	private PluginManager4 pluginManager;

	public MusicKeyboardController(Context context, PluginManager4 pluginManager) {
		this.context = context;
		this.pluginManager = pluginManager;
	}

	public void setSoundSource(KeyboardSettings config) {
		soundSource = config;
	}

	public void applyVolume() {
		setVolume(VolumeAdjustUtil.getSoundVolume(context,
				RunConfig.getMusicKeyboardVolume()));
	}

	/**
	 * Type 1 sends a key-down to the plugin and type 2 only switches the provider's effect mode to
	 * index; both do nothing while their source is missing. Any other type plays a system click,
	 * building SoundEffectFeedback on first use from soundSource, so setSoundSource should be
	 * called before that.
	 */
	public void playKey(int code, int index) {
		switch (RunConfig.getCurrentMusicType()) {
		case 1:
			if (musicManager != null) {
				musicManager.playKeyDown(code);
			}
			break;
		case 2:
			if (effectProvider != null) {
				effectProvider.setEffectMode(index);
			}
			break;
		default:
			if (feedback != null) {
				feedback.playFeedback(code, null);
			} else {
				feedback = new SoundEffectFeedback(context, soundSource);
				feedback.playFeedback(code, null);
			}
			break;
		}

	}

	public void playEffect(String value) {
		if (value != null) {
			if (effectProvider != null) {
				effectProvider.playEffect(value);
			}
		}
	}

	/**
	 * Drops the click player, so the next default-type key builds a new one, and stops receiving
	 * plugin callbacks.
	 */
	public void release() {
		feedback = null;
		if (pluginManager != null) {
			pluginManager.removePluginConnection(this);
		}
	}

	public void register() {
		if (pluginManager != null) {
			pluginManager.registerPluginConnection(
					"com.iflytek.inputmethod.musickeyboard", this);
		}
	}

	@Override
	public void onManagerBound(MusicEffectProvider provider) {
		effectProvider = provider;
	}

	@Override
	public void onManagerUnbound(MusicEffectProvider provider) {
		effectProvider = null;
	}

	public String getCurrentEffectName() {
		if (musicManager != null) {
			return musicManager.getCurrentEffectName();
		}
		return null;
	}

	/**
	 * Only a changed value is stored and forwarded; the field starts at 0f, so an initial 0 is
	 * never forwarded.
	 */
	public void setVolume(float value) {
		if (Float.compare(value, volume) != 0) {
			volume = value;
			if (musicManager != null) {
				musicManager.setVolume(value, context);
			}
		}
	}

	public String getEffectInfo(String path) {
		if (effectProvider != null) {
			return effectProvider.getEffectInfo(path);
		}
		return null;
	}

	public int getEffectCount() {
		if (effectProvider != null) {
			return effectProvider.getEffectCount();
		}
		return 0;
	}

	@Override
	public void onEnabled(String id, IPlugin plugin) {
		if (plugin instanceof IMusicKeyboardManager) {
			musicManager = (IMusicKeyboardManager) plugin;
		}

		// 插件此前未启用时，切换为音乐键盘音效
		if (!RunConfig.getMusicKeyboardEnabled()) {
			RunConfig.setCurrentMusicType(1);
			if (!RunConfig.getMusicSkinEnabled()) {
				RunConfig.setNoMusicSkinEffect(1);
			}
		}
		// Marked enabled only after the check above, so the switch to type 1 happens when the
		// plugin goes from disabled to enabled; applyVolume then reapplies the configured volume.
		RunConfig.setMusicKeyboardEnabled(true);
		applyVolume();

	}

	@Override
	public void onDisabled(String id) {
		RunConfig.setMusicKeyboardEnabled(false);

		// With skin type 1 the music type falls back to 2, otherwise to 0, and the no-music-skin
		// effect mirrors that choice when the music skin is off.
		if (RunConfig.getCurrentSkinType() == 1) {
			RunConfig.setCurrentMusicType(2);
			if (!RunConfig.getMusicSkinEnabled()) {
				RunConfig.setNoMusicSkinEffect(1);
			}
		} else {
			RunConfig.setCurrentMusicType(0);
			if (!RunConfig.getMusicSkinEnabled()) {
				RunConfig.setNoMusicSkinEffect(0);
			}
		}

	}
}
