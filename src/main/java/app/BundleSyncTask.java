/*
 * Syncs persistent bundles through FIGI and requests a bundle update from the operationblc address
 * using the last service time. It then records the fetch time that AlarmCheckTask's bundle check
 * reads.
 */
package app;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * 同步bundle
 *
 */
class BundleSyncTask implements Runnable {

    final AssistHandler owner;
    final boolean userTriggered;

    BundleSyncTask(AssistHandler owner, boolean userTriggered) {
        this.owner = owner;
        this.userTriggered = userTriggered;
    }

    @Override
    public void run() {

        FIGI.syncForPersistent();
        String url = UrlAddresses.getUrlNonblocking("operationblc");
        owner.pbRequestManager.getBundleUpdate(url, AssistSettings.getLastGetBundleServiceTime(),
                userTriggered ? "undefine" : "user_trigger");
        // Reached only when the calls above return without throwing.
        AssistSettings.setLastGetBundleTime(System.currentTimeMillis());
    }
}
