/*
 * Toggles the candidate popup when the move handle is clicked. It builds the CandidatePopupManager
 * on first use, then hides it if it is showing, or else shows it anchored to the float window
 * using the owner's current size and the content's popup height.
 */
package app;

import android.view.View;

class FloatClickListener implements View.OnClickListener {
    final FloatManager owner;

    FloatClickListener(FloatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.menu == null) {
            owner.menu = new CandidatePopupManager(owner.context, owner);
        }
        if (owner.menu.isPopupShowing()) {
            owner.setCandidateVisible(false);
        } else {
            int candidateRemain = owner.popupView != null ? owner.popupView.getPopupHeight() : 0;
            owner.menu.showPopup(owner.anchorView, owner.popupWidth, owner.popupHeight, candidateRemain);
        }
    }
}
