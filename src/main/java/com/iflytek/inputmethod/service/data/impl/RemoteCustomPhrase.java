/*
 * Adapts an ICustomPhrase implementation to the IRemoteCustomPhrase AIDL stub, answering count and
 * visibility queries. The constructor reads the data manager once from the wrapped object, so a
 * null argument leaves both fields null and every query falls back to its default.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;

import java.util.List;

public class RemoteCustomPhrase extends IRemoteCustomPhrase.Stub {
    private ICustomPhraseDataManager mDataManager;
    private ICustomPhrase mImpl;

    public RemoteCustomPhrase(ICustomPhrase impl) {
        if (impl != null) {
            this.mImpl = impl;
            this.mDataManager = this.mImpl.getCustomPhraseDataManager();
        }
    }

    /**
     * Counts the data manager's list and returns 0 when the manager or its list is null, so an
     * empty store and a missing one look the same to callers.
     */
    @Override
    public int getTotalCount() throws RemoteException {
        List<CustomPhraseData> data = null;
        if (this.mDataManager != null) {
            data = this.mDataManager.getCustomPhraseDataList();
        }
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Visible by default; only a wrapped status of exactly 3 hides phrases, and a missing wrapped
     * object also reports hidden.
     */
    @Override
    public boolean isShowCustomPhrase() {
        boolean show = true;
        if (this.mImpl == null) {
            return false;
        }
        if (this.mImpl.getCustomPhraseStatus() == 3) {
            show = false;
        }
        return show;
    }
}
