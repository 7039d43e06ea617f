/*
 * Bridges a UserPhraseDict to the IRemoteUserPhrase AIDL stub and serves as the completion
 * callback for its own requests. Group loading calls back through the one-argument onFinish, which
 * wraps the UserGroupList for the listener stored by get; save, import and export report through
 * the three-argument onFinish to the operator listener stored by the most recent of those calls.
 * Each field holds one listener, so a second request started before the first finishes replaces
 * the earlier listener and the first result goes to the newer caller. destory clears both, after
 * which callbacks are dropped.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import app.ResultCallback8;
import app.UserGroupList;
import app.UserPhraseDict;
import app.UserPhraseOperatorCallback;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteNewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserGroupItem;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhrase;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseGroupData;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseListener;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseOperaterListener;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseConstants;

public class RemoteUserPhrase extends IRemoteUserPhrase.Stub implements ResultCallback8<UserGroupList>, OnFinishListener<Integer> {
    private IRemoteUserPhraseListener mListener;
    /**
     * Set by save, import and export and read by the three-argument onFinish; being public, code
     * outside this class can also read or replace it.
     */
    public IRemoteUserPhraseOperaterListener mOperatorListener;
    private UserPhraseDict mUserPhraseManager;

    public RemoteUserPhrase(UserPhraseDict impl) {
        this.mUserPhraseManager = impl;
    }

    @Override
    public void get(IRemoteUserPhraseListener listener) throws RemoteException {
        this.mListener = listener;
        if (this.mUserPhraseManager != null) {
            this.mUserPhraseManager.loadUserGroups(this);
        }
    }

    /**
     * Works only when data is the in-process RemoteUserPhraseGroupData, since it is cast to reach
     * the UserGroupList. A callback built on this object is passed only for a non-null listener;
     * otherwise null is passed and the stored listener becomes null. Null data or dictionary skips
     * everything, including the listener update.
     */
    @Override
    public void save(IRemoteUserPhraseGroupData data, IRemoteUserPhraseOperaterListener listener) throws RemoteException {
        if (data != null && this.mUserPhraseManager != null) {
            this.mOperatorListener = listener;
            if (listener != null) {
                this.mUserPhraseManager.saveUserPhrases(((RemoteUserPhraseGroupData) data).getUserPhraseGroupData(), new UserPhraseOperatorCallback(this));
            } else {
                this.mUserPhraseManager.saveUserPhrases(((RemoteUserPhraseGroupData) data).getUserPhraseGroupData(), null);
            }
        }
    }

    @Override
    public void deleteContent(IRemoteNewUserPhraseData data) throws RemoteException {
        if (this.mUserPhraseManager != null) {
            this.mUserPhraseManager.deleteContent(((RemoteNewUserPhraseData) data).getNewUserPhraseData());
        }
    }

    @Override
    public void deleteGroup(IRemoteUserGroupItem data) throws RemoteException {
        if (this.mUserPhraseManager != null) {
            this.mUserPhraseManager.deleteGroup(((RemoteUserGroupItem) data).getUserGroupItem());
        }
    }

    @Override
    public void importUserPhrase(String fileName, int fileType, boolean isAppand, IRemoteUserPhraseOperaterListener listener) throws RemoteException {
        if (this.mUserPhraseManager != null) {
            UserPhraseConstants.FileType type;
            // fileType 1 selects INI and every other value, 3 included, selects CSV; export maps 3
            // to JSON.
            if (fileType == 1) {
                type = UserPhraseConstants.FileType.eIniFile;
            } else {
                type = UserPhraseConstants.FileType.eCsvFile;
            }
            this.mOperatorListener = listener;
            this.mUserPhraseManager.importPhrases(fileName, type, isAppand, this);
        }
    }

    @Override
    public void exportUserPhrase(String fileName, int fileType, IRemoteUserPhraseOperaterListener listener) throws RemoteException {
        if (this.mUserPhraseManager != null) {
            this.mOperatorListener = listener;
            // CSV is the default, so values outside 1 to 3 export as CSV; for example fileType 3
            // gives JSON and fileType 7 gives CSV.
            UserPhraseConstants.FileType type = UserPhraseConstants.FileType.eCsvFile;
            switch (fileType) {
                case 1:
                    type = UserPhraseConstants.FileType.eIniFile;
                    break;
                case 2:
                    type = UserPhraseConstants.FileType.eCsvFile;
                    break;
                case 3:
                    type = UserPhraseConstants.FileType.eJsonFile;
                    break;
            }
            this.mUserPhraseManager.exportPhrases(fileName, type, this);
        }
    }

    @Override
    public void onFinish(UserGroupList data) {
        try {
            if (this.mListener == null) {
                return;
            }
            if (data != null) {
                this.mListener.onFinish(new RemoteUserPhraseGroupData(data));
            } else {
                this.mListener.onFinish(null);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * The data object is cast to UserGroupList and wrapped even when null, so the listener gets a
     * wrapper whose reads fall back to defaults; isSuccess is not forwarded, only the result type.
     */
    @Override
    public void onFinish(boolean isSuccess, Integer resultType, Object data) {
        if (this.mOperatorListener != null) {
            UserGroupList userPhraseData = (UserGroupList) data;
            try {
                this.mOperatorListener.onFinish(resultType.intValue(), new RemoteUserPhraseGroupData(userPhraseData));
            } catch (RemoteException e) {
            }
        }
    }

    public void destory() {
        this.mListener = null;
        this.mOperatorListener = null;
    }
}
