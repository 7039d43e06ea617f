package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

/**
 * Makes the foreground icon of a menu item: its drawable for the item's key, drawn with the
 * menu's key foreground (text drawable with its colours).
 */
public interface IconFactory {

    AbsDrawable createIcon(String key, MultiColorTextDrawable foreground);
}
