/*
 * Background job that supplies candidate bar data to a callback. It reloads through the manager
 * when the checker's readiness differs from the manager's customEnabled flag or when no data is
 * held, and rechecks plugins on the fresh data; otherwise it reuses the held data. Either way the
 * result is dispatched as data to save, by way of the off-UI-thread path.
 */
package app;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

class CustomCandLoadTask implements Runnable {
    final CustomCandManager manager;
    final ResultCallback8 callback;

    CustomCandLoadTask(CustomCandManager manager, ResultCallback8 localCallback) {
        this.manager = manager;
        this.callback = localCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean localUseThird = this.manager.pluginChecker.isDataReady();
        LocalCustomCandData inData = this.manager.getData();
        if (localUseThird != this.manager.customEnabled || inData == null) {
            LocalCustomCandData data = CustomCandManager.loadDataOf(this.manager, localUseThird, false);
            this.manager.checkPlugins(data);
            CustomCandManager.dispatchResultOf(this.manager, data, true, this.callback, false);
            return;
        }
        CustomCandManager.dispatchResultOf(this.manager, inData, true, this.callback, false);
    }
}
