package app;

import android.view.View;

/**
 * Click on the empty group's add button: opens the phrase editor for a new phrase in this group.
 */
class AddNullClickListener implements View.OnClickListener {
    final UserPhraseGroupView groupView;

    AddNullClickListener(UserPhraseGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void onClick(View v) {
        if (groupView.callback != null) {
            groupView.callback.editGroup(groupView.groupIndex);
        }
    }
}
