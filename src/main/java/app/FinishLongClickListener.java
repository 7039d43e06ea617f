package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

/**
 * A long press on the translate panel's finish button commits the translation together with the
 * source text (in brackets after it).
 */
public class FinishLongClickListener implements View.OnLongClickListener {

    final TranslateView view;

    public FinishLongClickListener(TranslateView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!view.isFinishEnabled()) {
            return false;
        }
        view.commitTranslation(true);
        return true;
    }
}
