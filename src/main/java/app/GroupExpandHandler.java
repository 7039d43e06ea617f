/*
 * Keeps at most one group of the phrase list expanded and highlights the newly opened group. When
 * the opened group sits at the bottom, it scrolls so the new child row is visible.
 */
package app;

import android.widget.ExpandableListView;

public class GroupExpandHandler implements ExpandableListView.OnGroupExpandListener {
    final UserPhraseDetailView view;

    public GroupExpandHandler(UserPhraseDetailView userPhraseDetailView) {
        view = userPhraseDetailView;
    }

    @Override
    public void onGroupExpand(int position) {
        // Example: with 10 rows and the last visible at 8, the selection moves to 7 so the child
        // row fits.
        if (view.listView.getLastVisiblePosition() == view.listView.getCount() - 2) { // 如果展开child是最后一个item
            view.listView.setSelection( view.listView.getCount() - 3);
        }

        if (view.adapter != null) {
            view.adapter.setHighlightedPosition(position);
        }

        if (view.expandedPosition != position) {
            view.listView.collapseGroup(view.expandedPosition);
            view.expandedPosition = position;
        }
    }

}
