/*
 * On resolved auth, resets judgeState and reselects the accessor: once init has finished this is
 * queued on the serial data thread, otherwise it runs on the calling thread.
 */
package app;

import com.iflytek.sdk.thread.AsyncExecutor;

final class ConfigReloadCallback implements ProcessAuthCallback {
    @Override
    public void onAuthResolved(String processName) {
        FlyConfigs.judgeState = FlyConfigs.IDLE;
        if (FlyConfigs.initState == FlyConfigs.FINISH) {
            AsyncExecutor.executeSerial(new ConfigReloadTask(this, processName), "config_data_thread");
        } else {
            FlyConfigs.initAccessor(processName);
        }
    }
}
