/*
 * Fetches one download URL for the Aitalk resource and passes it to a UrlCallback. Construction
 * posts a bind message to the main-thread CheckHandler. Each service connection calls startCheck,
 * which runs AitalkCheckTask on a background executor once both services are present. onResult
 * posts the link of the first type-13 item back through the handler, so onCheckFinish calls the
 * callback on the main thread. pendingRequestId is shared with the task: non-zero means a request
 * is in flight, and release cancels it and drops the callback.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

public class AitalkResFileChecker implements OnPbResultListener {

    static final String TAG = AitalkResFileChecker.class.getSimpleName();

    IAppConfig appConfig;
    BundleContext bundleContext;
    MonitorLogger logger;
    PbRequestManager requestManager;
    /**
     * Zero means no request is outstanding; startCheck sends only while it is zero.
     */
    long pendingRequestId = 0;

    private CheckHandler handler;
    private UrlCallback callback;

    private BundleServiceListener appConfigListener = new AitalkConfigListener(this);
    BundleServiceListener loggerListener = new AitalkLoggerListener(this);

    public AitalkResFileChecker(BundleContext context, UrlCallback callback) {
        this.bundleContext = context;
        this.callback = callback;
        handler = new CheckHandler(this);
        // Binding runs later on the main looper through CheckHandler, not inside this constructor.
        handler.sendEmptyMessage(CheckHandler.MSG_BIND_SERVICE);
    }

    public void unbindServices() {
        handler.removeMessages(CheckHandler.MSG_BIND_SERVICE);
        if (bundleContext != null) {
            bundleContext.unBindService(appConfigListener);
            bundleContext.unBindService(loggerListener);
        }
    }

    /**
     * Ends the checker once its URL has been handed over: a request still running reports
     * nothing, and the services are unbound.
     */
    public void release() {
        if (requestManager != null && pendingRequestId != 0) {
            requestManager.cancel(pendingRequestId);
        }
        pendingRequestId = 0;
        // Removes a queued bind and any queued MSG_CHECK_FINISH, so no URL reaches the callback
        // after release.
        handler.removeCallbacksAndMessages(null);
        callback = null;
        unbindServices();
    }

    public void startCheck() {
        // Both services are needed to build the request, and the id check stops a second request
        // while one is pending. Each service listener calls this, so whichever connects last
        // starts the check.
        if (appConfig != null && logger != null && bundleContext != null && pendingRequestId == 0) {
            AsyncExecutor.execute(new AitalkCheckTask(this));
        }
    }

    @Override
    public void onResult(int operationId, Object result, long requestId, int requestCode) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onResult " + requestCode);
        }
        // Only the outstanding request clears the id; a result for a different id leaves it set.
        if (pendingRequestId == requestId) {
            pendingRequestId = 0;
        }
        // Any exception from the cast or the walk below is caught and only logged, so the callback
        // gets nothing for this result.
        try {
            GetResFileProtos.ResFileResponse resFileResHolder = (GetResFileProtos.ResFileResponse) result;
            int type = Integer.valueOf(resFileResHolder.type);
            List<GetResFileProtos.ResCategory> categoryList = null;
            if (resFileResHolder.cat != null && resFileResHolder.cat.length > 0) {
                categoryList = new ArrayList<GetResFileProtos.ResCategory>();
                for (GetResFileProtos.ResCategory category : resFileResHolder.cat) {
                    categoryList.add(category);
                }
            }
            // categoryList is a full copy of cat, so both lengths match: this is cat's length, or
            // zero when cat is null or empty.
            int categoryLength = Math.min(
                    resFileResHolder.cat == null ? 0 : resFileResHolder.cat.length,
                    categoryList == null ? 0 : categoryList.size());
            for (int categoryIndex = 0; categoryIndex < categoryLength; categoryIndex++) {
                GetResFileProtos.ResCategory category = categoryList.get(categoryIndex);
                List<GetResFileProtos.ResItem> itemList = null;
                if (category.res != null && category.res.length > 0) {
                    itemList = new ArrayList<GetResFileProtos.ResItem>();
                    for (GetResFileProtos.ResItem item : category.res) {
                        itemList.add(item);
                    }
                }
                int itemLength = Math.min(category.res == null ? 0 : category.res.length, itemList == null ? 0 : itemList.size());
                for (int index = 0; index < itemLength; index++) {
                    GetResFileProtos.ResItem item = itemList.get(index);
                    // Only type 13, the type AitalkCheckTask requests, yields a URL: the first
                    // item's linkUrl is posted to the main thread and the rest are ignored. Other
                    // types post nothing.
                    switch (type) {
                        case 13:
                            handler.sendMessage(handler.obtainMessage(CheckHandler.MSG_CHECK_FINISH, item.linkUrl));
                            return;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, e.toString());
            }
        }
    }

    final void bindServices() {
        if (bundleContext == null) {
            return;
        }
        bundleContext.bindService(IAppConfig.class.getName(), appConfigListener);
        bundleContext.bindService(MonitorLogger.class.getName(), loggerListener);
    }

    final void onCheckFinish(String url) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onCheckFinish url: " + url);
        }
        // callback is null after release, so a late message is dropped here.
        if (callback != null) {
            callback.onUrlReceived(url);
        }
    }
}
