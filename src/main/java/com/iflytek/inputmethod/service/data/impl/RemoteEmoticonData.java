/*
 * Wraps a list of ShareAppItem groups for AIDL callers, reporting how many groups there are and
 * how many symbols a given mode holds; a null list reads as empty.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import app.ShareAppItem;
import app.SymbolData;

import com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticonData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoteEmoticonData extends IRemoteEmoticonData.Stub {
    private ArrayList<ShareAppItem> mSymbolDatas;

    public RemoteEmoticonData(ArrayList<ShareAppItem> data) {
        this.mSymbolDatas = data;
    }

    @Override
    public int getTypeNumber() throws RemoteException {
        return this.mSymbolDatas != null ? this.mSymbolDatas.size() : 0;
    }

    /**
     * Scans in list order and answers from the first item whose mode equals type, so a later item
     * with the same mode is never counted; no match or a null symbol list gives 0.
     */
    @Override
    public int getCountByType(int type) throws RemoteException {
        if (this.mSymbolDatas == null) {
            return 0;
        }
        Iterator<ShareAppItem> iterator = this.mSymbolDatas.iterator();
        while (iterator.hasNext()) {
            ShareAppItem symbolDatas = iterator.next();
            if (symbolDatas.getMode() == type) {
                List<SymbolData> list = symbolDatas.getSymbols();
                return list != null ? list.size() : 0;
            }
        }
        return 0;
    }
}
