package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

/**
 * The translate panel's microphone: starts speech input (key -1064), whose text goes into the
 * panel's source text.
 */
public class MicClickListener implements View.OnClickListener {

    final TranslateView view;

    public MicClickListener(TranslateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.sendKeyAction(-1064);
    }
}
