/*
 * Records the timing and outcome of one HTTP DNS request in a monitor log entry stored on the
 * shared helper. onRequestStart creates a fresh entry. The end, response-start, result and error
 * callbacks fill it in only while an entry exists, so calls without a preceding start are ignored.
 * onResult and onError stamp the final state, pass the entry to the helper's monitor logger and
 * then clear the field. Because the entry lives on the helper, one request is tracked at a time.
 */
package app;

import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsLogCallback;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.httpdns.HttpDnsHelper;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

public class HttpDnsMonitorCallback implements HttpDnsLogCallback {

    /**
     * Owner of the shared mMonitorInfo slot and of the service that supplies the monitor logger.
     */
    final HttpDnsHelper helper;

    public HttpDnsMonitorCallback(final HttpDnsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRequestStart(final String cmd, final long requestStart) {
        // A new random trace id per request lets the collected log entries be told apart.
        final String uuid = StringUtils.getRandomUUid();
        // Replaces any entry still open from an earlier start, so that entry is dropped without
        // being collected.
        helper.mMonitorInfo = InterfaceMonitorLog.obtain();
        helper.mMonitorInfo.setTraceId(uuid);
        helper.mMonitorInfo.setCmd(cmd);
        helper.mMonitorInfo.setStartRequest(requestStart);
    }

    @Override
    public void onRequestEnd(final String originalIp, final String redirectIp, final String originalUrl, final String redirectUrl, final long requestEnd) {
        // Each later callback is guarded because the entry exists only between onRequestStart and
        // a result or error.
        if (helper.mMonitorInfo != null) {
            helper.mMonitorInfo.setEndRequest(requestEnd);
            helper.mMonitorInfo.setOriginalIp(originalIp);
            helper.mMonitorInfo.setRedirectIp(redirectIp);
            helper.mMonitorInfo.setOriginalUrl(originalUrl);
            helper.mMonitorInfo.setRedirectUrl(redirectUrl);
        }
    }

    @Override
    public void onResponseStart(final long responseStart) {

        if (helper.mMonitorInfo != null) {
            helper.mMonitorInfo.setStartResponse(responseStart);
        }
    }

    @Override
    public void onResult(final long endResponse) {
        if (helper.mMonitorInfo != null) {
            // A successful response is recorded with a fixed state string and a fixed error-code
            // string.
            helper.mMonitorInfo.setState("success");
            helper.mMonitorInfo.setErrorCode("000000");
            helper.mMonitorInfo.setEndResponse(endResponse);

            final MonitorLogger logger = helper.mAssistService.getMonitorLogger();
            if (logger == null) {
                return;
            }
            logger.collectInterfaceMonitorLog(helper.mMonitorInfo);
            if (Logging.isDebugLogging()) {
                Logging.i("httpdns", "SettingTabView onResult, collectInterfaceMonitorLog , state =success");
            }
        }
        // Clearing the slot turns further callbacks into no-ops until the next onRequestStart.
        helper.mMonitorInfo = null;

    }

    @Override
    public void onError(final int errCode, final String errMsg) {
        if (helper.mMonitorInfo != null) {
            helper.mMonitorInfo.setState("failure");
            // The numeric code is stored as its decimal text, for example -1 becomes "-1".
            helper.mMonitorInfo.setErrorCode(String.valueOf(errCode));
            helper.mMonitorInfo.setErrorDetails(errMsg);

            final MonitorLogger logger = helper.mAssistService.getMonitorLogger();
            if (logger == null) {
                return;
            }
            logger.collectInterfaceMonitorLog(helper.mMonitorInfo);
            if (Logging.isDebugLogging()) {
                Logging.i("httpdns", "SettingTabView onError, collectInterfaceMonitorLog , state =failure");
            }
        }
        helper.mMonitorInfo = null;
    }
}
