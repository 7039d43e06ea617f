/*
 * Exposes a UserGroupList of phrase groups through the IRemoteUserPhraseGroupData AIDL stub,
 * forwarding group and phrase edits by index to the list. Groups and phrases fetched by index come
 * back in fresh RemoteUserGroupItem and RemoteNewUserPhraseData wrappers, and
 * RemoteUserPhrase.save unwraps this object with getUserPhraseGroupData to persist the edits. A
 * null list makes reads return defaults and edits do nothing.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import app.UserGroupList;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteNewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserGroupItem;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseGroupData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class RemoteUserPhraseGroupData extends IRemoteUserPhraseGroupData.Stub {
    private UserGroupList mImpl;
    /**
     * Created lazily by addGroupItem and reused afterward, so only the first new group seeds it
     * from the clock.
     */
    private Random mRandom;

    public RemoteUserPhraseGroupData(UserGroupList userPhraseData) {
        this.mImpl = userPhraseData;
    }

    public UserGroupList getUserPhraseGroupData() {
        return this.mImpl;
    }

    @Override
    public int size() throws RemoteException {
        return this.mImpl != null ? this.mImpl.size() : 0;
    }

    /**
     * A new group gets a random int as its index, not a list position, and type 0; nothing here
     * compares the drawn value with indexes of existing groups.
     */
    @Override
    public void addGroupItem(String groupName) throws RemoteException {
        if (this.mImpl != null) {
            if (this.mRandom == null) {
                this.mRandom = new Random(System.currentTimeMillis());
            }
            UserGroupItem item = new UserGroupItem();
            item.name = groupName;
            item.index = this.mRandom.nextInt();
            item.mType = 0;
            this.mImpl.add(item);
        }
    }

    /**
     * The item is unwrapped by cast, so data must be the in-process RemoteUserGroupItem; its time
     * is set before the insert, and the list receives the same object the caller's wrapper holds.
     */
    @Override
    public void addGroupItemByIndex(int index, IRemoteUserGroupItem data) throws RemoteException {
        if (this.mImpl != null && data != null) {
            UserGroupItem item = ((RemoteUserGroupItem) data).getUserGroupItem();
            item.setTime();
            this.mImpl.insert(index, item);
        }
    }

    @Override
    public IRemoteUserGroupItem get(int index) throws RemoteException {
        return this.mImpl != null ? new RemoteUserGroupItem(this.mImpl.getGroup(index)) : null;
    }

    @Override
    public void updateContent(int groupIndex, int contentIndex, String newContent) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.updatePhrase(groupIndex, contentIndex, newContent);
        }
    }

    @Override
    public void addContent(int groupIndex, String content) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.addPhrase(groupIndex, content);
        }
    }

    @Override
    public IRemoteNewUserPhraseData getContent(int groupIndex, int position) throws RemoteException {
        return this.mImpl != null ? new RemoteNewUserPhraseData(this.mImpl.getPhrase(groupIndex, position)) : null;
    }

    @Override
    public void deleteContent(int groupIndex, int index) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.removePhrase(groupIndex, index);
        }
    }

    @Override
    public void delete(int groupIndex) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.removeGroup(groupIndex);
        }
    }

    @Override
    public void update(int groupIndex, String newName) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.renameGroup(groupIndex, newName);
        }
    }

    /**
     * These three getters dereference the group directly, so they need getGroup to return non-null
     * for the given index.
     */
    @Override
    public String getName(int groupIndex) {
        return this.mImpl != null ? this.mImpl.getGroup(groupIndex).name : null;
    }

    @Override
    public int getType(int groupIndex) {
        return this.mImpl != null ? this.mImpl.getGroup(groupIndex).mType : 0;
    }

    @Override
    public int getStatus(int groupIndex) {
        return this.mImpl != null ? this.mImpl.getGroup(groupIndex).getStatus() : 0;
    }

    /**
     * Sums phrase-list sizes over all groups, skipping null groups and null lists; for example
     * groups holding 2, null and 3 phrases give 5. An empty or null group list gives 0.
     */
    @Override
    public int getTotalCount() throws RemoteException {
        if (this.mImpl != null) {
            ArrayList<UserGroupItem> itemDatas = this.mImpl.getGroups();
            if (itemDatas != null && itemDatas.size() > 0) {
                Iterator<UserGroupItem> iterator = itemDatas.iterator();
                int ret = 0;
                while (iterator.hasNext()) {
                    UserGroupItem itemData = iterator.next();
                    if (itemData != null) {
                        ArrayList<NewUserPhraseData> phrases = itemData.getUserPhraseDatas();
                        if (phrases != null) {
                            ret += phrases.size();
                        }
                    }
                }
                return ret;
            }
        }
        return 0;
    }
}
