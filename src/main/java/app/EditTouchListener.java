package app;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;

/**
 * A touch on the source text of an inactive translate panel starts translating (manager state
 * 1, panel enabled). The touch itself goes on to the text box, which places the cursor.
 */
public class EditTouchListener implements View.OnTouchListener {

    final TranslateView view;

    public EditTouchListener(TranslateView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !view.isInputLocked()
                && !view.isTranslateViewEnabled()) {
            TranslateModeManager manager = view.getTranslateModeManager();
            if (manager != null) {
                manager.setState(1);
            }
            view.setTranslateViewEnabled(true);
        }
        return false;
    }
}
