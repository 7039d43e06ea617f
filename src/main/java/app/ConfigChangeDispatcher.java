/*
 * Runnable that reports a config change at one Uri to each listener of a BaseDegradeService, one
 * onConfigChange call per registered listener. The whole broadcast runs under the service's
 * monitor, so runs on the same service do not overlap.
 */
package app;

import android.net.Uri;
import android.os.RemoteException;

import com.iflytek.configdatalib.rpc.base.BaseDegradeService;

public class ConfigChangeDispatcher implements Runnable {
    final BaseDegradeService service;
    final Uri uri;

    public ConfigChangeDispatcher(final BaseDegradeService service, final Uri uri) {
        this.service = service;
        this.uri = uri;
    }

    @Override
    public void run() {
        synchronized(this.service) {
            // beginBroadcast fixes how many listeners this round visits, and finishBroadcast below
            // closes the round even when the loop stops early.
            final int beginBroadcast = BaseDegradeService.getListeners(this.service).beginBroadcast();
            // The first RemoteException leaves the loop, and any remaining listeners are skipped
            // for this Uri.
            try {
                for (int i = 0; i < beginBroadcast; ++i) {
                    BaseDegradeService.getListeners(this.service).getBroadcastItem(i).onConfigChange(this.uri);
                }
            }
            catch (RemoteException ex) {
            }
            BaseDegradeService.getListeners(this.service).finishBroadcast();
        }
    }
}
