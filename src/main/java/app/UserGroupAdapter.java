/*
 * A tab data source over user groups, titled by group name. It reports canAddGroup true, which
 * matches selectTab treating the index just past the last group as the add-group tab.
 */
package app;

class UserGroupAdapter implements PhraseDataSource2 {
    final UserPhraseMenuView menu;
    private UserGroupList group;

    UserGroupAdapter(UserPhraseMenuView menu, UserGroupList group) {
        this.menu = menu;
        this.group = group;
    }

    @Override
    public int getCount() {
        return group != null ? group.size() : 0;
    }

    @Override
    public String getTitle(int idx) {
        return group.getGroup(idx).name;
    }

    @Override
    public boolean canAddGroup() {
        return true;
    }
}
