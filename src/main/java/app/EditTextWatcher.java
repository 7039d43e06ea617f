package app;

import android.text.Editable;
import android.text.TextWatcher;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.main.R;

/**
 * Source text of the translate panel changed: a new text leaves the retry state, and text at the
 * 70-character cap tells the user so.
 */
public class EditTextWatcher implements TextWatcher {

    static final int MAX_LENGTH = 70;

    final TranslateView view;

    public EditTextWatcher(TranslateView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.clearRetry();
        if (s.length() >= MAX_LENGTH) {
            ToastUtils.show(view.getContext(), R.string.text_translate_length_limit_tip, false);
        }
    }
}
