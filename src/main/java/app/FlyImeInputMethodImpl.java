/*
 * Wraps a FlyIME's input method implementation so that a call to enable or disable a null session
 * is ignored instead of being passed on to the platform.
 */
package app;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodSession;

import com.iflytek.inputmethod.FlyIME;

/**
 * 输入法会话控制实现
 */
public class FlyImeInputMethodImpl extends InputMethodService.InputMethodImpl {

    final FlyIME ime;

    private FlyImeInputMethodImpl(FlyIME ime) {
        // ime.super() binds this inner class instance to its enclosing InputMethodService.
        ime.super();
        this.ime = ime;
    }

    /**
     * The marker argument is not used; it only selects this public constructor.
     */
    public FlyImeInputMethodImpl(FlyIME ime, ConstructorMarker marker) {
        this(ime);
    }

    @Override
    public void setSessionEnabled(InputMethodSession session, boolean enabled) {
        if (session != null) {
            super.setSessionEnabled(session, enabled);
        }
    }
}
