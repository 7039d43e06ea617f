/*
 * Callable that refreshes the manager's observer records and then returns the one record for the
 * given package name. The refresh must run before the lookup, so each call sees current records.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.util.concurrent.Callable;

class FetchByPackageTask implements Callable {
    final DownloadHandleManager manager;
    final String packageName;
    FetchByPackageTask(DownloadHandleManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }
    @Override
    public Object call() throws Exception {
        return fetch();
    }

    public DownloadObserverInfo fetch() throws Exception {
        manager.initObserverInfos();
        return manager.getObserverInfo(packageName);
    }
}
