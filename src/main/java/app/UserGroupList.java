/*
 * Keeps an ordered list of user phrase groups, created on the first add, and edits groups and
 * their phrases by index. Groups that are added or inserted get status 1, and renamed groups get
 * status 2.
 */
package app;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;

public class UserGroupList {

    /**
     * Stays null until add or insert runs; size reports 0 in that state.
     */
    private ArrayList<UserGroupItem> groups;

    public int size() {
        return groups == null ? 0 : groups.size();
    }

    public ArrayList<UserGroupItem> getGroups() {
        return groups;
    }

    public void add(UserGroupItem item) {
        if (groups == null) {
            groups = new ArrayList<UserGroupItem>();
        }
        // status 1: group added
        item.setStatus(1);
        groups.add(item);
    }

    public void insert(int location, UserGroupItem item) {
        if (groups == null) {
            groups = new ArrayList<UserGroupItem>();
        }
        // status 1: group added
        item.setStatus(1);
        // location follows ArrayList rules, so it must lie between 0 and the current size.
        groups.add(location, item);
    }

    public UserGroupItem getGroup(int index) {
        return groups == null ? null : groups.get(index);
    }

    public void updatePhrase(int groupIndex, int phraseIndex, String newPhrase) {
        // This method and the phrase and group methods below it read groups directly, so add or
        // insert must have run first and groupIndex must be in range.
        UserGroupItem group = groups.get(groupIndex);
        if (group != null) {
            group.update(phraseIndex, newPhrase);
        }
    }

    public void addPhrase(int groupIndex, String newPhrase) {
        UserGroupItem group = groups.get(groupIndex);
        if (group != null) {
            // The phrase is added at the group's own index field.
            group.add(group.index, newPhrase);
        }
    }

    public NewUserPhraseData getPhrase(int groupIndex, int phraseIndex) {
        UserGroupItem group = groups.get(groupIndex);
        // Returns null for an empty group or for a phraseIndex at or past the group's size.
        return group == null || group.isEmpty() || group.size() <= phraseIndex ? null : group.get(phraseIndex);
    }

    public void removePhrase(int groupIndex, int phraseIndex) {
        UserGroupItem group = groups.get(groupIndex);
        if (group != null) {
            group.delete(phraseIndex);
        }
    }

    public void removeGroup(int groupIndex) {
        UserGroupItem group = groups.get(groupIndex);
        if (group != null) {
            // Removing a group shifts later groups down one place, so indexes that callers hold
            // for them change.
            groups.remove(groupIndex);
        }
    }

    public void renameGroup(int groupIndex, String newName) {
        UserGroupItem group = groups.get(groupIndex);
        group.name = newName;
        // status 2: group changed
        group.setStatus(2);
    }

}
