/*
 * Answers every drawable request at once with the bridge's default drawable, without loading
 * anything.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * 直接返回默认 drawable
 */
class DrawableCallbackDispatcher implements DrawableCallback {
    final InputDataManager owner;

    DrawableCallbackDispatcher(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void loadDrawable(String text, boolean compact, ResultCallback7<AbsDrawable> callback) {
        // A null callback is skipped, and text and compact are echoed back unchanged.
        if (callback != null) {
            callback.onResult(text, compact, owner.dataBridge.getDefaultDrawable());
        }
    }
}
