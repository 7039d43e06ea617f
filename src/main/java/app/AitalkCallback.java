/*
 * Callback contract: onStart, onResult with an AitalkResult list and an int, onError with an int,
 * and getText.
 */
package app;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;

import java.util.List;

public interface AitalkCallback {
    void onError(int i);

    void onResult(List<AitalkResult> list, int i);

    void onStart();

    String getText();
}
