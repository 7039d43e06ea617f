/*
 * Receives input-logging calls through the IILogBinder AIDL interface and relays them to an
 * InputLogProxy set by setRealize. Nearly every method forwards its arguments unchanged to the
 * proxy method of the same name. iilc alone does work of its own, combining four isCollect queries
 * into one boolean. setRealize must run before any other call, because the proxy field starts null
 * and no method checks it.
 */
package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IILogBinder;
import com.iflytek.inputmethod.depend.datacollect.InputLogProxy;
import com.iflytek.inputmethod.depend.datacollect.interfaces.IILCb;

class IILogBinderImpl extends IILogBinder.Stub {

    /**
     * The only state, shared by every method. Replacing it through setRealize redirects later
     * calls.
     */
    private InputLogProxy mInputLog;

    /**
     * Stores the proxy as given. A null argument is accepted and makes later calls throw
     * NullPointerException.
     */
    public void setRealize(InputLogProxy realize) {
        mInputLog = realize;
    }

    @Override
    public void sick(IILCb callback) throws RemoteException {
        // The callback object is forwarded unchanged, null included.
        mInputLog.sick(callback);
    }

    @Override
    public void rick() throws RemoteException {
        mInputLog.rick();
    }

    @Override
    public void iece(String id, int type, int count) throws RemoteException {
        mInputLog.iece(id, type, count);
    }

    /**
     * The || chain short-circuits, so querying stops at the first true result. For example, if
     * isCollect(12) is false and isCollect(18) is true, 13 and 22 are never queried and true is
     * returned. False comes back only when all four queries are false.
     */
    @Override
    public boolean iilc() throws RemoteException {
        // collecting if any of these log types is enabled
        boolean ret = mInputLog.isCollect(12)
               || mInputLog.isCollect(18)
               || mInputLog.isCollect(13)
               || mInputLog.isCollect(22);
        return ret;
    }

    @Override
    public void icce(int mode, int iCount, String content) throws RemoteException {
        mInputLog.icce(mode, iCount, content);
    }

    @Override
    public void it(String content, int length) throws RemoteException {
        mInputLog.it(content, length);
    }

    @Override
    public void ip(int inputType, int startLevel, long startTime, int inputMethod) throws RemoteException {
        mInputLog.ip(inputType, startLevel, startTime, inputMethod);
    }

    @Override
    public void ic(int inputType, int offset, int remove) throws RemoteException {
        mInputLog.ic(inputType, offset, remove);
    }

    @Override
    public void chse(int id, String content, int position, String jsonParam) throws RemoteException {
        mInputLog.chse(id, content, position, jsonParam);
    }

    @Override
    public void chseext(int id, String content, int position, String cellInfo, String ext, String clickArea, String anchorInfo, String minorType)
            throws RemoteException {
        // Eight arguments, seven of them Strings, are forwarded by position, so swapping adjacent
        // Strings would compile and still reach the wrong proxy parameter.
        mInputLog.chseext(id, content, position, cellInfo, ext, clickArea, anchorInfo, minorType);
    }

    @Override
    public void shpt() throws RemoteException {
        mInputLog.shpt();
    }

    @Override
    public void pret(String e) throws RemoteException {
        mInputLog.pret(e);
    }

    @Override
    public void hpcrt(String key, long value) throws RemoteException {
        mInputLog.hpcrt(key, value);
    }

    @Override
    public void pcst(String key, int type, String content, int count, int position, long time) throws RemoteException {
        // Forwarded in declared order. count and position are both ints, so swapping them would
        // still compile.
        mInputLog.pcst(key, type, content, count, position, time);
    }

    @Override
    public void pced(String key) throws RemoteException {
        mInputLog.pced(key);
    }

    @Override
    public void pcer(int type, String content) throws RemoteException {
        mInputLog.pcer(type, content);
    }

    @Override
    public void spcrt(String content, boolean isEnable, int value) throws RemoteException {
        mInputLog.spcrt(content, isEnable, value);
    }

    @Override
    public void auwd(String word) throws RemoteException {
        mInputLog.auwd(word);
    }

    @Override
    public void sssn(String key, String val, long value1, long value2, int type) throws RemoteException {
        // value1 and value2 are both longs passed in declared order, so a swap would go unnoticed
        // by the compiler.
        mInputLog.sssn(key, val, value1, value2, type);
    }

    @Override
    public void asv(String content, int length) throws RemoteException {
        mInputLog.asv(content, length);
    }

    @Override
    public void fsn() throws RemoteException {
        mInputLog.fsn();
    }

    @Override
    public void sshpcd(long value) throws RemoteException {
        mInputLog.sshpcd(value);
    }

    @Override
    public void eshpcd() throws RemoteException {
        mInputLog.eshpcd();
    }

    @Override
    public void hhrcd() throws RemoteException {
        mInputLog.hhrcd();
    }

    @Override
    public void shrcd(String content, int length, int count) throws RemoteException {
        mInputLog.shrcd(content, length, count);
    }

    @Override
    public void chcd() throws RemoteException {
        mInputLog.chcd();
    }

    @Override
    public void hrer(int i) throws RemoteException {
        mInputLog.hrer(i);
    }

    @Override
    public void hrcdre() throws RemoteException {
        mInputLog.hrcdre();
    }

    @Override
    public void hrlocres(long localRecognizeCost) throws RemoteException {
        mInputLog.hrlocres(localRecognizeCost);
    }

    @Override
    public void ickt(int type, int length, int result, int size, int count) throws RemoteException {
        // All five ints share a type, so argument order is the only thing tying each value to its
        // proxy parameter.
        mInputLog.ickt(type, length, result, size, count);
    }

    @Override
    public void skp(int indexLength, int indexWidth, int maxScore, int maxDepth,
            int totalCount, int nonNaturalEdgCount, int nbestLen, int realtimeTopLen, int skipThresh)
            throws RemoteException
    {
        // Nine ints are forwarded in declared order with no range checks, so any value, negative
        // included, reaches the proxy unchanged.
        mInputLog.skp(indexLength, indexWidth, maxScore, maxDepth,
                totalCount, nonNaturalEdgCount, nbestLen, realtimeTopLen, skipThresh);
    }

    @Override
    public void cmt(String data) throws RemoteException {
        mInputLog.cmt(data);
    }

    @Override
    public void precmt() throws RemoteException {
        mInputLog.precmt();
    }
}
