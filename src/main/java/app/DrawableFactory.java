/*
 * Builds an AbsDrawable from a content string, given the MultiColorTextDrawable passed in as its
 * parent.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

public interface DrawableFactory {
    AbsDrawable createDrawable(String content, MultiColorTextDrawable parent);
}
