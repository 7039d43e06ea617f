/*
 * Click handler that asks the controller's callback to dismiss the candidate display.
 */
package app;

import android.view.View;

class GameKeyboardAlphaClickListener implements View.OnClickListener {

    final CandidateListPopup controller;

    GameKeyboardAlphaClickListener(CandidateListPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.callback.dismissCandidate();
    }
}
