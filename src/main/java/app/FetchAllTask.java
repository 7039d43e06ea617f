/*
 * Callable that refreshes the manager's observer records and then returns all of them, so an
 * executor can run it and the caller can read the list through a Future.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class FetchAllTask implements Callable {
    final DownloadHandleManager manager;
    FetchAllTask(DownloadHandleManager manager) {
        this.manager = manager;
    }
    @Override
    public Object call() throws Exception {
        return fetch();
    }

    public ArrayList<DownloadObserverInfo> fetch() throws Exception {
        manager.initObserverInfos();
        return manager.getObserverInfos();
    }
}
