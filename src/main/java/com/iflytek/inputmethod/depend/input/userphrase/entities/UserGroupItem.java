package com.iflytek.inputmethod.depend.input.userphrase.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of user phrases: its name, its id (index, a random number), its place among the
 * groups, its type (0 made by the user, -2 imported), its sync status and its phrases in order.
 */
public class UserGroupItem {

    public String name;
    public int index;
    public int mSortIndex;
    public int mType;

    private int status;
    private long time;
    private final ArrayList<NewUserPhraseData> phrases = new ArrayList<NewUserPhraseData>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Marks the group as changed now. */
    public void setTime() {
        time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }

    public ArrayList<NewUserPhraseData> getUserPhraseDatas() {
        return phrases;
    }

    public int size() {
        return phrases.size();
    }

    public boolean isEmpty() {
        return phrases.isEmpty();
    }

    public NewUserPhraseData get(int position) {
        return position >= 0 && position < phrases.size() ? phrases.get(position) : null;
    }

    public String getContent(int position) {
        NewUserPhraseData data = get(position);
        return data != null ? data.getContent() : null;
    }

    /** Adds a phrase at the end of the group whose index is groupIndex. */
    public void add(int groupIndex, String content) {
        NewUserPhraseData data = new NewUserPhraseData();
        data.setContent(content);
        data.setParent(groupIndex);
        data.setSortIndex(phrases.isEmpty() ? 0 : phrases.get(phrases.size() - 1).getSortIndex() + 1);
        data.setStatus(NewUserPhraseData.STATUS_ADDED);
        phrases.add(data);
        setTime();
    }

    public void add(NewUserPhraseData data) {
        if (data != null) {
            phrases.add(data);
        }
    }

    public void update(int position, String content) {
        NewUserPhraseData data = get(position);
        if (data != null) {
            data.setContent(content);
            if (data.getStatus() != NewUserPhraseData.STATUS_ADDED) {
                data.setStatus(NewUserPhraseData.STATUS_CHANGED);
            }
            setTime();
        }
    }

    public void delete(int position) {
        if (position >= 0 && position < phrases.size()) {
            phrases.remove(position);
            setTime();
        }
    }

    /** Moves the phrase at position to the top of the group and renumbers the order. */
    public void setTop(int position) {
        if (position <= 0 || position >= phrases.size()) {
            return;
        }
        phrases.add(0, phrases.remove(position));
        for (int i = 0; i < phrases.size(); i++) {
            NewUserPhraseData data = phrases.get(i);
            if (data.getSortIndex() != i) {
                data.setSortIndex(i);
                if (data.getStatus() != NewUserPhraseData.STATUS_ADDED) {
                    data.setStatus(NewUserPhraseData.STATUS_CHANGED);
                }
            }
        }
        setTime();
    }
}
