package app;

import android.view.View;

/**
 * Click on the add button under the group's list: opens the phrase editor for a new phrase in this group.
 */
class AddFooterClickListener implements View.OnClickListener {
    final UserPhraseGroupView groupView;

    AddFooterClickListener(UserPhraseGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void onClick(View v) {
        if (groupView.callback != null) {
            groupView.callback.editGroup(groupView.groupIndex);
        }
    }
}
