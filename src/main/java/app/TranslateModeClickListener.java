package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

/**
 * The translate panel's mode button: asks for the language choice dialog (key -9989).
 */
public class TranslateModeClickListener implements View.OnClickListener {

    final TranslateView view;

    public TranslateModeClickListener(TranslateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.sendKeyAction(-9989);
    }
}
