package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;

import java.util.List;

/**
 * The emoji data source of the input engine (its emoji business), as EmojiDataProvider uses it:
 * loading an emoji package, the emoji groups of a package, the emoji configuration and the
 * emoji support data of the editor's app.
 */
public interface EmojiSourceProxy {

    /**
     * Loads the package with this id; feedback 0 reports the outcome to the user, 1 stays
     * silent. Results go to the listener.
     */
    void loadEmojiItem(String id, OnEmojiOperationListener listener, int feedback, boolean notify);

    void registerListener(OnEmojiOperationListener listener);

    void saveConfig(EmojiConfigItem item);

    /**
     * The emoji group of a package for this app (tag), for the given orientation.
     */
    void fetchEmojiData(String id, String tag, boolean shouldSync, boolean isLandscape,
                        ResultCallback7<EmojiGroup> callback);

    void setCallback(StringCallback callback);

    void updateSupport(boolean synced, String path, EmojiSupportInfo data,
                       List<EmojiConfigItem.EmojiSupportItem> usedTags, int margins);
}
