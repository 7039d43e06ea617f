/*
 * Exposes one UserGroupItem through the IRemoteUserGroupItem AIDL stub, forwarding status, time,
 * size, lookups and edits to it. Each phrase fetched by index comes back in a fresh
 * RemoteNewUserPhraseData around whatever the item's get returns, so edits through that wrapper
 * act on that object. A null item makes reads return 0, null or false and edits do nothing.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteNewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserGroupItem;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

public class RemoteUserGroupItem extends IRemoteUserGroupItem.Stub {
    private UserGroupItem mImpl;

    public RemoteUserGroupItem(UserGroupItem impl) {
        this.mImpl = impl;
    }

    /**
     * Used by RemoteUserPhrase.deleteGroup and RemoteUserPhraseGroupData.addGroupItemByIndex to
     * recover the entity after a cast, so those paths need this concrete class rather than another
     * IRemoteUserGroupItem.
     */
    public UserGroupItem getUserGroupItem() {
        return this.mImpl;
    }

    @Override
    public int getStatus() throws RemoteException {
        return this.mImpl != null ? this.mImpl.getStatus() : 0;
    }

    @Override
    public void setStatus(int status) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.setStatus(status);
        }
    }

    @Override
    public void setTime() throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.setTime();
        }
    }

    /**
     * Checks the phrase list first and answers 0 when it is null, so the item's own size is asked
     * only when a list exists.
     */
    @Override
    public int size() throws RemoteException {
        if (this.mImpl == null || this.mImpl.getUserPhraseDatas() == null) {
            return 0;
        }
        return this.mImpl.size();
    }

    @Override
    public IRemoteNewUserPhraseData get(int index) throws RemoteException {
        return this.mImpl != null ? new RemoteNewUserPhraseData(this.mImpl.get(index)) : null;
    }

    @Override
    public String getContent(int index) throws RemoteException {
        return this.mImpl != null ? this.mImpl.getContent(index) : null;
    }

    /**
     * A null item reports false here even though size reports 0 for it.
     */
    @Override
    public boolean isEmpty() throws RemoteException {
        return this.mImpl != null ? this.mImpl.isEmpty() : false;
    }

    @Override
    public void update(int newPhraseIndex, String newContent) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.update(newPhraseIndex, newContent);
        }
    }

    @Override
    public void add(int groupIndex, String content) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.add(groupIndex, content);
        }
    }

    @Override
    public void delete(int index) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.delete(index);
        }
    }

    @Override
    public void setTop(int index) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.setTop(index);
        }
    }
}
