/*
 * Receives connectivity-change broadcasts for NetworkChangeMonitor and debounces them. On the
 * first broadcast it fixes the monitor's delay and creates the monitor's NetworkChangeHandler if
 * there is none. It then cancels any pending message 1 and schedules a new one, so a burst of
 * broadcasts leads to a single handleMessage after the last one.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkChangeMonitor monitor;

    ConnectivityReceiver(NetworkChangeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasDelay = true;
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // The delay is set only once: after it is above zero, later broadcasts reuse it. A
            // provider value of zero or less, for example -5, becomes 100 ms, and so does a
            // missing provider.
            if (this.monitor.changeDelayMs <= 0) {
                if (this.monitor.delayProvider != null) {
                    long delayMs = this.monitor.delayProvider.getDelayMs();
                    if (delayMs <= 0) {
                        hasDelay = false;
                    }
                    NetworkChangeMonitor networkChangeMonitor = this.monitor;
                    if (!hasDelay) {
                        delayMs = 100;
                    }
                    networkChangeMonitor.changeDelayMs = delayMs;
                } else {
                    this.monitor.changeDelayMs = 100;
                }
            }
            this.monitor.handler = this.monitor.handler == null ? new NetworkChangeHandler(context, this.monitor) : this.monitor.handler;
            Logger2.debug("networkChange, networkChangeDelayTime = " + this.monitor.changeDelayMs);
            this.monitor.handler.removeMessages(1);
            this.monitor.handler.sendEmptyMessageDelayed(1, this.monitor.changeDelayMs);
        }
    }
}
