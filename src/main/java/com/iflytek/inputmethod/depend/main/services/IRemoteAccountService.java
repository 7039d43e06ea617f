/*
 * Declares account operations: listener registration, checking or cancelling an operation by int
 * code, backing up or recovering items chosen by int codes, and custom-phrase setup with an
 * observer.
 */
package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.depend.common.account.IRemoteAccountListener;
import com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhraseDataObserver;

public interface IRemoteAccountService {
    public void registListener(IRemoteAccountListener listener);
    public void unRegistListener(IRemoteAccountListener listener);
    public boolean isRunning(int opertion);
    public void cancel(int operation);
    public void doBackup(int[] backupItems);
    public void doRecover(int[] backupItems, boolean recoverWithUserID);
    public void initCustomPhrase(IRemoteCustomPhraseDataObserver observer);
}
