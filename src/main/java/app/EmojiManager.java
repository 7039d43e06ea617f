/*
 * Declares the emoji service: config, listeners, group loading and support updates.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;

import java.util.List;

public interface EmojiManager {
    void setConfig(EmojiConfigItem config);
    
    void addListener(StringCallback listener);
    
    /**
     * canDelay lets the load be postponed. Results go to the given listener.
     */
    void load(String from, OnEmojiOperationListener listener, boolean canDelay);
    
    /**
     * The group for the key arrives through the ResultCallback7 callback.
     */
    void loadItem(String from, String key, boolean notifyOnly, 
            ResultCallback7<EmojiGroup> callback);
    
    void setOperationListener(OnEmojiOperationListener listener);
    
    void update(boolean notifyOnly, String key, EmojiSupportInfo supportInfo, 
            List<EmojiConfigItem.EmojiSupportItem> items, int index);
}
