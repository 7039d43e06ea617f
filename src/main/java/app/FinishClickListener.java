package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

/**
 * The translate panel's finish button: after a failed translation it asks again at once;
 * otherwise, when the translation is ready, it commits it and closes the panel's input.
 */
public class FinishClickListener implements View.OnClickListener {

    final TranslateView view;

    public FinishClickListener(TranslateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TranslateModeManager manager = view.getTranslateModeManager();
        if (view.isShowRetry()) {
            if (manager != null) {
                manager.scheduleTranslate(0L);
            }
        } else if (view.isFinishEnabled()) {
            view.closeTranslate();
        }
    }
}
