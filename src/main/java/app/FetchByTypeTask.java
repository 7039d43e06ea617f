/*
 * Callable that refreshes the manager's observer records and then returns those of the given
 * download type. The refresh must run before the lookup, so each call sees current records.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class FetchByTypeTask implements Callable {
    final DownloadHandleManager manager;
    final int type;
    FetchByTypeTask(DownloadHandleManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }
    @Override
    public Object call() throws Exception {
        return fetch();
    }

    public ArrayList<DownloadObserverInfo> fetch() throws Exception {
        manager.initObserverInfos();
        return manager.getObserverInfosByType(type);
    }
}
