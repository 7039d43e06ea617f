/*
 * A tab data source over the built-in phrase list. Each tab is titled with the phrase content, a
 * null list yields zero tabs, and no add-group tab is offered.
 */
package app;

import java.util.List;

class InnerPhraseAdapter implements PhraseDataSource2 {
    private List<PhraseData> phrases;
    final UserPhraseMenuView menu;

    InnerPhraseAdapter(UserPhraseMenuView menu, List<PhraseData> phrases) {
        this.menu = menu;
        this.phrases = phrases;
    }

    @Override
    public int getCount() {
        return phrases != null ? phrases.size() : 0;
    }

    @Override
    public String getTitle(int idx) {
        return phrases.get(idx).getContent();
    }

    @Override
    public boolean canAddGroup() {
        return false;
    }
}
