/*
 * Load callback for an emoji resource. It switches the engine's emoji input on and refreshes the
 * decoder when the loaded item holds at least one entry.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.util.List;

/**
 * 下载资源回调
 */
class EmojiDictCallback implements ItemLoadCallback<EmojiItem> {
	final SmartEngineCallbackImpl owner;

    EmojiDictCallback(SmartEngineCallbackImpl owner) {
        this.owner = owner;
    }

	@Override
	public void onLoaded(String tid, boolean isNewData, EmojiItem data) {
		// 当emoji词典存在，但是emoji词典未开启，则自动为用户开启
		List<?> items = data!=null?data.getItems():null;
		// Null data, null items or an empty list leave the setting unchanged. The decoder update
		// is skipped until setSmartDecode has supplied one.
		if(items != null && items.size() > 0){
			Settings.setEngineEmojiInput(1);
			if(owner.decoder != null)owner.decoder.updateDictStatus(1,true);
		}
	}
}
