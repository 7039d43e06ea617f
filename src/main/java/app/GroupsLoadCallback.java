/*
 * Receives the built-in phrase list requested when the inner-phrase tab is shown, and applies it
 * the way setPhraseGroups applies user groups. The result is ignored unless the menu is still in
 * mode 2. This way a load that finishes after the user has switched back to user phrases does not
 * overwrite the newer view.
 */
package app;

import java.util.List;

class GroupsLoadCallback implements ResultCallback8 {
    final UserPhraseMenuView menu;

    GroupsLoadCallback(UserPhraseMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onFinish(Object data) {
        onGroupsLoaded((List) data);
    }

    public void onGroupsLoaded(List<PhraseData> groups) {
        if (menu.currentMode == 2) {
            menu.innerPhrases = groups;
            menu.setItemsVisible(true);
            if (menu.pagerAdapter != null) {
                menu.pagerAdapter.setPhraseList(menu.innerPhrases);
            }
            // The start position is derived from the stored inner-phrase index and then applied to
            // both the tab strip and the pager, so they open on the same page.
            int currentSel = menu.findInnerPhraseSelection(groups);
            if (menu.tabView != null) {
                menu.tabView.setDatas(new InnerPhraseAdapter(menu, groups));
                menu.tabView.setSelectedTab(currentSel);
            }
            if (menu.viewPager != null) {
                menu.viewPager.setCurrentItem(currentSel, false);
            }
            menu.userPhraseTab.setSelected(false);
            menu.innerPhraseTab.setSelected(true);
        }
    }
}
