/*
 * Click handler for editing a group. When the group view has a callback, it logs the action and
 * asks the callback to edit the group at the view's groupIndex; otherwise the click does nothing.
 */
package app;

import android.view.View;

class EditGroupClickListener implements View.OnClickListener {

    private final UserPhraseGroupView groupView;

    EditGroupClickListener(UserPhraseGroupView groupView){
        this.groupView = groupView;
    }

    @Override
    public void onClick(View view) {
        if (groupView.callback != null) {
            groupView.logAction("FT19007", "d_from", "0");
            groupView.callback.editGroup(groupView.groupIndex);
        }
    }
}
