/*
 * Declares popup hooks for focus changes, actions, data events and view attachment.
 */
package app;

import android.view.ViewGroup;

public interface PopupCallback {
    void onPopupFocusChanged(boolean focused);

    void onPopupAction(int action);

    void onPopupData(int action, Object data);

    void attachToView(ViewGroup view);
}
