/*
 * Builds text icons through the menu host, always passing the key fixed at construction.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

/**
 * Creates text drawables for the given key.
 */
class TextDrawableProvider implements IconFactory {
    final MenuDataProvider owner;
    final String key;

    TextDrawableProvider(MenuDataProvider owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public AbsDrawable createIcon(String text, MultiColorTextDrawable drawable) {
        // The key fixed at construction goes along with the given text and the multi-colour
        // drawable.
        return owner.menuHost.createTextDrawable(key, text, drawable);
    }
}
