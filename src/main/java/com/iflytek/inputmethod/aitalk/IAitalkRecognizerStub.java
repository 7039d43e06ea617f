/*
 * Binder stub that forwards every recognizer call to the OnAitalkRecognizer it wraps, for clients
 * in other processes. When no recognizer was given, value calls return fallbacks: -1 for the pid,
 * version and data calls, 0 for mode and lexicon, and false for the boolean checks. Void calls
 * become no-ops, while initEngine and startTalk report error 800017 to the listener instead. kill
 * ends the hosting process whatever the state.
 */
package com.iflytek.inputmethod.aitalk;

import android.os.Process;
import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.depend.aitalkapp.IAitalkRecognizer;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.depend.input.aitalk.services.OnAitalkRecognizer;

public class IAitalkRecognizerStub extends IAitalkRecognizer.Stub
{
    private static final String TAG = "IAitalkRecognizerStub";
    private OnAitalkRecognizer mOnAitalkRecognizer;

    public IAitalkRecognizerStub(OnAitalkRecognizer onAitalkRecognizer)
    {
        mOnAitalkRecognizer = onAitalkRecognizer;
    }

    @Override
    public int getPid() throws RemoteException {/** 获取的PID*/
        return mOnAitalkRecognizer == null ? -1 : mOnAitalkRecognizer.getPid();
    }

    @Override
    public boolean loadLibrary(String name) throws RemoteException
    {
        return mOnAitalkRecognizer == null ? false :  mOnAitalkRecognizer.loadLibrary(name);
    }

    @Override
    public void createEngine(int appId, String appKey, int configId) throws RemoteException {
        if (mOnAitalkRecognizer != null)
        {
            mOnAitalkRecognizer.createEngine(appId, appKey, configId);
        }
    }

    @Override
    public void initEngine(int appId, String appKey, int configId, IAitalkListener listener) throws RemoteException {
        if (mOnAitalkRecognizer == null)
        {
            // The listener must be non-null here, or this error path throws a
            // NullPointerException.
            listener.onError(800017);
            return;
        }
        mOnAitalkRecognizer.initEngine(appId, appKey, configId, listener);
    }

    @Override
    public boolean isInited() throws RemoteException {
        return mOnAitalkRecognizer == null ? false :  mOnAitalkRecognizer.isInited();
    }

    @Override
    public int getAitalkSubVer() throws android.os.RemoteException{
        return mOnAitalkRecognizer == null ? -1 : mOnAitalkRecognizer.getAitalkSubVer();
    }

    @Override
    public void setAitalkListener(IAitalkListener listenerStub) throws RemoteException
    {
        if(mOnAitalkRecognizer != null)
        {
            mOnAitalkRecognizer.setAitalkListener(listenerStub);
        }
    }

    @Override
    public void destroy() throws RemoteException {
        if (mOnAitalkRecognizer != null)
        {
            mOnAitalkRecognizer.destroy();
        }
    }

    @Override
    public boolean startTalk(IAitalkListener listenerStub, String syncId)
            throws RemoteException
    {
        // Stays false when there is no recognizer, so the caller sees failure in addition to the
        // listener error.
        boolean ret = false;
        if (mOnAitalkRecognizer == null)
        {
            listenerStub.onError(800017);
        }
        else
        {
            ret = mOnAitalkRecognizer.startTalk(listenerStub, syncId);
        }

        return ret;
    }

    @Override
    public void stopTalk() throws RemoteException {
        if (mOnAitalkRecognizer != null)
        {
            mOnAitalkRecognizer.stopTalk();
        }
    }

    @Override
    public int appendData(byte[] data, int len) throws RemoteException
    {
        return mOnAitalkRecognizer == null ? -1 : mOnAitalkRecognizer.appendData(data, len);
    }

    @Override
    public int endData() throws RemoteException
    {
        return mOnAitalkRecognizer == null ? -1 : mOnAitalkRecognizer.endData();
    }

    @Override
    public void setAitalkParam(int key, int value) throws RemoteException {
        if (mOnAitalkRecognizer != null)
        {
            mOnAitalkRecognizer.setAitalkParam(key, value);
        }
    }

    @Override
    public int setAitalkRecoMode(int mode) throws RemoteException
    {
        return mOnAitalkRecognizer == null ? 0 :
                mOnAitalkRecognizer.setAitalkRecoMode(mode);
    }

    @Override
    public int addLexicon(String[] lexicons) throws RemoteException
    {
        return mOnAitalkRecognizer == null ? 0 : mOnAitalkRecognizer.addLexicon(lexicons);
    }

    @Override
    public void kill()
    {
        if(Logging.isDebugLogging())
        {
            Logging.d(TAG, "kill");
        }

        // Kills the process that hosts this stub, so every Binder client of it loses the
        // connection.
        Process.killProcess(Process.myPid());
    }
}
