/*
 * Forwards each InputLogger call of this process to one matching method of an IILogBinder, with
 * its arguments unchanged. The client holds no state but the binder, so the calls can be made in
 * any order. isInputLogCollected is the only call that returns a value, and it answers false when
 * the remote call fails. Every other call ignores a RemoteException, so the caller never learns
 * whether the event reached the other process.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IILogBinder;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallbackProxy;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;

/**
 * The input logger of the assist process reached through its binder, whose calls carry the
 * short names of the InputLogger calls (it = input text, chse = choose...). A call that fails
 * because the other process is gone is dropped.
 */
class InputLoggerClient implements InputLogger {

    /**
     * Set once by the constructor and used by every call without a null check, so it must not be
     * null.
     */
    private final IILogBinder mBinder;

    /**
     * Package-private, so only code in this package creates a client.
     */
    InputLoggerClient(IILogBinder binder) {
        mBinder = binder;
    }

    @Override
    public void setInputCallback(InputLogCallback callback) {
        // A null callback crosses as null; any other is wrapped in a new InputLogCallbackProxy,
        // and only that proxy is passed to the binder. Two calls with the same callback therefore
        // send two different proxy objects.
        try {
            mBinder.sick(callback == null ? null : new InputLogCallbackProxy(callback));
        } catch (RemoteException e) {
        }
    }

    @Override
    public void removeInputCallback() {
        try {
            // No argument is sent, and nothing on this side remembers which proxy setInputCallback
            // passed, so removal rests wholly on the remote side.
            mBinder.rick();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void inputEditorChange(String packageName, int inputMethod, int imeVersion) {
        try {
            mBinder.iece(packageName, inputMethod, imeVersion);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void inputCursorChange(int deltaConsume, int totalElapsed, String comment) {
        try {
            mBinder.icce(deltaConsume, totalElapsed, comment);
        } catch (RemoteException e) {
        }
    }

    /**
     * The four input overloads go to four binder calls, chosen by their argument list: (String,
     * int) to it, (int, int, long, int) to ip, (int, int, int) to ic and (int, int, int, int, int)
     * to ickt.
     */
    @Override
    public void input(String content, int changeEvent) {
        try {
            mBinder.it(content, changeEvent);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void input(int type, int recognitionRate, long touchTime, int key) {
        try {
            mBinder.ip(type, recognitionRate, touchTime, key);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void input(int type, int recognitionRate, int key) {
        try {
            mBinder.ic(type, recognitionRate, key);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void choose(int type, String code, int indexOfSource, String choosen) {
        try {
            mBinder.chse(type, code, indexOfSource, choosen);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void showPredict() {
        try {
            mBinder.shpt();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void hasPinyinCloudResult(String cloudCandidate, long elapsed) {
        try {
            mBinder.hpcrt(cloudCandidate, elapsed);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void pinyinCloudStart(String cloudTextSent, int packageSize, String cloudTextReceived, int packageReceived, int status, long elapsed) {
        try {
            // All six arguments keep their order. The binder method must list them the same way,
            // since swapping the two Strings or two of the ints would still compile and would log
            // wrong values.
            mBinder.pcst(cloudTextSent, packageSize, cloudTextReceived, packageReceived, status, elapsed);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void pinyinCloudEnd(String response) {
        try {
            mBinder.pced(response);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void pinyinCloudError(int status, String message) {
        try {
            mBinder.pcer(status, message);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void showPinyinCloudResult(String cloudCandidate, boolean visible, int type) {
        try {
            mBinder.spcrt(cloudCandidate, visible, type);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void addUserWord(String comment) {
        try {
            mBinder.auwd(comment);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void stopSpeechSession(String hit, String raw, long duration, long power, int errorCode) {
        try {
            mBinder.sssn(hit, raw, duration, power, errorCode);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void addSpeechValue(String sessionID, int value) {
        try {
            mBinder.asv(sessionID, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void finishSession() {
        try {
            mBinder.fsn();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void startSendHcrPointCloud(long startTimestamp) {
        // Start and end of sending the point cloud are separate calls; nothing here checks that an
        // end follows a start.
        try {
            mBinder.sshpcd(startTimestamp);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void endSendHcrPointCloud() {
        try {
            mBinder.eshpcd();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void hasHcrResultCloud() {
        try {
            mBinder.hhrcd();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void showHcrResultCloud(String cloudCandidate, int cloudLocalScore, int localCloudScore) {
        try {
            mBinder.shrcd(cloudCandidate, cloudLocalScore, localCloudScore);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void cancelHcrCloud() {
        try {
            mBinder.chcd();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void hcrRequestError(int errorCode) {
        try {
            mBinder.hrer(errorCode);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void getHcrResultCloud() {
        try {
            mBinder.hrcdre();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void hcrGetLocalResult(long elapsed) {
        try {
            mBinder.hrlocres(elapsed);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void input(int type, int x, int y, int pressure, int key) {
        try {
            mBinder.ickt(type, x, y, pressure, key);
        } catch (RemoteException e) {
        }
    }

    /**
     * The short choose goes to chse and this eight-argument form to chseext. The two cursor texts
     * are forwarded as given, null included.
     */
    @Override
    public void choose(int type, String code, int index, String chosen, String comp, String pinyin, String cursorTextBeforeComposing, String cursorTextAfterComposing) {
        try {
            mBinder.chseext(type, code, index, chosen, comp, pinyin, cursorTextBeforeComposing, cursorTextAfterComposing);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void predict(String rawInputText) {
        try {
            mBinder.pret(rawInputText);
        } catch (RemoteException e) {
        }
    }

    @Override
    public boolean isInputLogCollected() {
        try {
            // A dead remote process reads as false, so a caller that checks this before logging
            // will skip logging until the binder works again.
            return mBinder.iilc();
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void setKeyboardParam(int screenWidth, int screenHeight, int xdpi, int ydpi, int keyHeight, int keyWidth, int padding, int realScreenWidth, int realScreenHeight) {
        try {
            // Nine ints cross in one call. Each width and height pair has to stay in the same
            // order on the binder side, because a swap would still compile.
            mBinder.skp(screenWidth, screenHeight, xdpi, ydpi, keyHeight, keyWidth, padding, realScreenWidth, realScreenHeight);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void commit(String commitText) {
        try {
            mBinder.cmt(commitText);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void preCommit() {
        try {
            // preCommit and commit are separate binder calls; no state here links a preCommit to
            // the commit that follows it.
            mBinder.precmt();
        } catch (RemoteException e) {
        }
    }
}
