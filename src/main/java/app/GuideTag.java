/*
 * Per-grid holder pairing the key currently shown with its icon callback.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

class GuideTag {
    public String key;
    public ResultCallback7<AbsDrawable> callback;
}
