/*
 * The answer is read whole into memory, parsed as UTF-8 JSON, and passed to the request's callback
 * with the network type and the current time. The log callback hears the request end and the
 * response start before parsing, and then either onResult or onError. Both callbacks are read from
 * the request through static accessors and may be null. Read and parse failures go through
 * occurError, the same path as the library's own errors.
 */
package app;

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.common.lib.http.httpdns.impl.HttpDnsRequest;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsLogCallback;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsRequestCallback;
import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.util.log.Logging;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an HTTP-DNS answer, a JSON object {"host": ..., "ips": [...], "ttl": seconds}, and
 * hands the addresses to the request's callback; the log callback hears the timing.
 */
public class HttpDnsResponseListener implements SimpleGetObjectExecutor {

    final HttpDnsRequest request;
    private final String url;
    private final long requestStartTime;

    public HttpDnsResponseListener(HttpDnsRequest request, String url, long requestStartTime) {
        this.request = request;
        this.url = url;
        this.requestStartTime = requestStartTime;
    }

    @Override
    public void execute(InputStream inputStream, long length) {
        // The log callback may be null; each use checks for it.
        HttpDnsLogCallback log = HttpDnsRequest.getLogCallback(request);
        if (log != null) {
            // The request is marked ended at the moment the body arrives, and the response as
            // started straight after.
            log.onRequestEnd(null, null, url, null, System.currentTimeMillis());
            log.onResponseStart(System.currentTimeMillis());
        }
        try {
            // The stream is read to -1 whatever length says.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = inputStream.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), "UTF-8"));
            // Missing fields fall back: host is null, the address list is empty, and ttl is 0. For
            // example, an answer with two ips and ttl 300 yields a two-element list and 300.
            String host = json.optString(HttpDnsConstants.RESPONSE_HOST_TAG, null);
            JSONArray ipArray = json.optJSONArray(HttpDnsConstants.RESPONSE_IPS_TAG);
            long ttl = json.optLong(HttpDnsConstants.RESPONSE_TTL_TAG, 0);
            List<String> ips = new ArrayList<String>();
            if (ipArray != null) {
                for (int i = 0; i < ipArray.length(); i++) {
                    ips.add(ipArray.getString(i));
                }
            }
            if (Logging.isDebugLogging()) {
                Logging.i(HttpDnsConstants.HTTPDNS_TAG, "HttpDns answer, host = " + host + ", ips = " + ips
                        + ", ttl = " + ttl);
            }
            HttpDnsRequestCallback callback = HttpDnsRequest.getRequestCallback(request);
            if (callback != null) {
                // The time the addresses arrived is passed as the current clock.
                callback.addHostIPs(host, ips, HttpDnsRequest.getNetworkType(request), System.currentTimeMillis(),
                        ttl);
            }
            if (log != null) {
                log.onResult(System.currentTimeMillis());
            }
        } catch (IOException e) {
            // Both failure kinds are reported with code -1, and onResult is then not called.
            occurError(-1, String.valueOf(e));
        } catch (org.json.JSONException e) {
            occurError(-1, "bad httpdns answer: " + e.getMessage());
        }
    }

    /**
     * This is the shared failure path. It only logs and tells the log callback, so the request
     * callback gets no addresses.
     */
    @Override
    public void occurError(int errorCode, String errorMsg) {
        if (Logging.isDebugLogging()) {
            Logging.i(HttpDnsConstants.HTTPDNS_TAG, "HttpDns request failed, " + errorCode + ", " + errorMsg);
        }
        HttpDnsLogCallback log = HttpDnsRequest.getLogCallback(request);
        if (log != null) {
            log.onError(errorCode, errorMsg);
        }
    }
}
