/*
 * Caches the custom-phrase service and its data manager on the backup manager when the bundle
 * service connects. It then hands the registered observer a RemoteCustomPhrase wrapper so it can
 * read the data. Disconnection leaves the cached references as they are.
 */
package app;

import android.os.RemoteException;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.service.data.impl.RemoteCustomPhrase;

class CustomPhraseServiceListener2 implements BundleServiceListener {
    final AccountBackupManager owner;

    CustomPhraseServiceListener2(AccountBackupManager backupManager) {
        owner = backupManager;
    }

    @Override
    public void onServiceConnected(String name, Object service, int errorCode) {
        owner.customPhrase = (ICustomPhrase) service;
        // A null service also clears the data manager, so either field can be tested to see
        // whether the service is available.
        owner.customPhraseDataManager = owner.customPhrase != null ? owner.customPhrase.getCustomPhraseDataManager() : null;
        if (owner.customPhrase != null && owner.customPhraseObserver != null) {
            try {
                // A RemoteException thrown by the observer callback is swallowed, so the
                // connection still completes.
                owner.customPhraseObserver.onDataFinish(new RemoteCustomPhrase(owner.customPhrase));
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
    }
}
