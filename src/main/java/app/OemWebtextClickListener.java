/*
 * View click listener that forwards any click to the OEM action listener's onWebtextClick,
 * whichever view was clicked.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.oem.OnOemDialogActionListener;

public final class OemWebtextClickListener implements View.OnClickListener {
    final OnOemDialogActionListener listener;

    public OemWebtextClickListener(OnOemDialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onWebtextClick();
    }
}
