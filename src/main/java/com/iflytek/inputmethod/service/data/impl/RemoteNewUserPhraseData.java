/*
 * Exposes one NewUserPhraseData through the IRemoteNewUserPhraseData AIDL stub, passing status,
 * parent, sort index and content straight through to it. When constructed with null, getters
 * return 0 or null and setters do nothing, so a missing phrase never throws here.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteNewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;

public class RemoteNewUserPhraseData extends IRemoteNewUserPhraseData.Stub {
    private NewUserPhraseData mImpl;

    public RemoteNewUserPhraseData(NewUserPhraseData data) {
        this.mImpl = data;
    }

    /**
     * Returns the wrapped entity itself so in-process code such as RemoteUserPhrase.deleteContent
     * can hand that same object back to the dictionary; this works only when the caller holds this
     * concrete class and not some other IRemoteNewUserPhraseData.
     */
    public NewUserPhraseData getNewUserPhraseData() {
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
    public int getParent() throws RemoteException {
        return this.mImpl != null ? this.mImpl.getParent() : 0;
    }

    @Override
    public void setParent(int parent) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.setParent(parent);
        }
    }

    @Override
    public int getSortIndex() throws RemoteException {
        return this.mImpl != null ? this.mImpl.getSortIndex() : 0;
    }

    @Override
    public void setSortIndex(int sortIndex) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.setSortIndex(sortIndex);
        }
    }

    @Override
    public String getContent() throws RemoteException {
        return this.mImpl != null ? this.mImpl.getContent() : null;
    }

    @Override
    public void setContent(String content) throws RemoteException {
        if (this.mImpl != null) {
            this.mImpl.setContent(content);
        }
    }
}
