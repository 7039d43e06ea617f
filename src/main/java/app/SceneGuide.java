/*
 * Contract for one guide polled by SceneGuideManager: each hook returns true to ask for display,
 * and getGuideId is both the map key and the lookup result.
 */
package app;

import android.view.inputmethod.EditorInfo;

public interface SceneGuide {

    public boolean matchKey(int itemCode);

    public boolean matchEditor(EditorInfo attr);

    public boolean onTextInput(String text, boolean isCompose, int flags);

    public boolean onEventCode(int actionCode);

    public void reset();

    public void markShown();

    public int getGuideId();

    public boolean isRepeatable();
}
