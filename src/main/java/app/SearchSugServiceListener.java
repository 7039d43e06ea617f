/*
 * Connects the search suggestion service to the IME manager. A connect with error code 0 stores
 * the returned object as its ISearchSugManager and refreshes suggestions; a disconnect clears it.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;

/****
 * 为搜索sug模块添加service监听
 */
class SearchSugServiceListener implements BundleServiceListener {

    final ImeManager manager;

    SearchSugServiceListener(ImeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(String name, Object iBinder, int errorCode) {
        if (Logging.isDebugLogging()) {
            Logging.d("ImeManager", "SearchSugBundle bind: " + "errorCode = " + errorCode);
        }
        // Any non-zero code leaves the previous value in place and skips the refresh.
        if (errorCode == 0) {
            manager.searchSugManager =  (ISearchSugManager) iBinder;
            manager.updateSearchSug();
        }
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        manager.searchSugManager = null;
    }
}
