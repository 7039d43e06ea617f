/*
 * Declares the keyboard host's calls: editor info, candidate holder and list access, composing
 * state, candidate show, hide and refresh, and touch forwarding.
 */
package app;

import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public interface KeyboardHost {
    EditorInfo getEditorInfo();

    ItemBinder getCandidateHolder();

    boolean isComposing();

    void onTouchEnd(MotionEvent event);

    void showCandidates();

    void clearComposing();

    void refreshCandidates();

    boolean canHandleKey2(int keyCode);

    List<ScrollProvider> getCandidateList();

    void hideCandidates();

    void onTouchEvent(MotionEvent event);
}
