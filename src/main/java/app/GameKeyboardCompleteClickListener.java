/*
 * Click handler that hides the candidates by calling setCandidateVisible(false) on the
 * controller's callback.
 */
package app;

import android.view.View;

class GameKeyboardCompleteClickListener implements View.OnClickListener {

    final CandidateListPopup controller;

    GameKeyboardCompleteClickListener(CandidateListPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.callback.setCandidateVisible(false);
    }
}
