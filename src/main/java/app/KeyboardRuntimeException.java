/*
 * Unchecked exception carrying only a message, built on AndroidRuntimeException.
 */
package app;

import android.util.AndroidRuntimeException;

public final class KeyboardRuntimeException extends AndroidRuntimeException {
    public KeyboardRuntimeException(String describe) {
        super(describe);
    }
}
