/*
 * Handles taps on rows of the offline language list dialog. A tap on the row given at construction
 * is passed to the caller's listener with the dialog and that position. Any other row, or a
 * missing listener, only shows a tip toast through the helper's display service.
 */
package app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.inputmethod.main.R;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final DialogInterface.OnClickListener listener;

    /**
     * The only row that counts as a choice; showLanguageDialog passes 0, the slot it moves the
     * current language into.
     */
    final int position;

    final Dialog dialog;

    final SpeechDialogHelper owner;

    LanguageItemClickListener(SpeechDialogHelper owner, DialogInterface.OnClickListener listener, int position,
                    Dialog dialog) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View viewh, int position, long id) {

        if (listener != null && position == this.position) {
            listener.onClick(dialog, position);
        } else {
            if (owner.imeShow != null) {
                owner.imeShow.showToastTip(R.string.speech_aitalk_switch_tips);
            }
        }
    }

}
