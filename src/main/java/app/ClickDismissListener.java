/*
 * Click handler that closes the owning PhrasePopupView through its dismiss method.
 */
package app;

import android.view.View;

class ClickDismissListener implements View.OnClickListener {
    final PhrasePopupView owner;

    ClickDismissListener(PhrasePopupView phrasepopupview) {
        owner = phrasepopupview;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
