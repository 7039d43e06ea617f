/*
 * Deletes one phrase from a group page. It tells the callback which phrase was removed, deletes it
 * from the local group item, refreshes the list, logs the action, and switches to the empty state
 * once the last phrase is gone.
 */
package app;

/**
 * 删除回调实现类
 */
class GroupDeleteListener implements DeleteCallback2 {

    private final UserPhraseGroupView groupView;

    GroupDeleteListener(UserPhraseGroupView groupView){
        this.groupView = groupView;
    }

    @Override
    public void onDelete(int index) {
        // A missing callback or group, or an out-of-range index, makes the delete a no-op.
        if (groupView.callback != null && groupView.groupItem != null
                && index < groupView.groupItem.size()) {
            // The phrase is read and passed to the callback before the local delete removes it.
            groupView.callback.deletePhrase(groupView.groupItem.get(index));
            groupView.groupItem.delete(index);
            if (groupView.listAdapter != null) {
                groupView.listAdapter.notifyDataSetChanged();
            }
            groupView.logAction("FT19017", "d_delete", "0");
            if (groupView.groupItem.isEmpty()) {
                groupView.updateEmptyState();
            }
        }
    }
}
