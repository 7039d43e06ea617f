/*
 * Lets a skin report its name, deliver its loaded emoji through an ItemLoadCallback, and pass on
 * its emoji support configuration and item list for a layout type.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem.EmojiSupportItem;

import java.util.List;

public interface EmojiSkinCallback {
	public String getSkinName();
	
	public void onEmojiLoaded(String skinName, boolean isLandscape,
							  ItemLoadCallback<EmojiItem> callback);
	
	public void onEmojiConfig(String skinName, EmojiSupportInfo emojiConfig, List<EmojiSupportItem> list, int layoutType);
}
