/*
 * Looks up an AbsDrawable by two ints, a boolean flag and a further int.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface DrawableProvider {
    AbsDrawable getDrawable(int i, int j, boolean flag, int k);
}
