package app;

import com.iflytek.common.lib.http.httpdns.impl.SdkHttpDnsService;
import com.iflytek.common.util.log.Logging;

/** Writes the resolver's log lines to the debug log, under "httpdns". */
public class SdkDnsLogListener implements DnsLogListener {

    final SdkHttpDnsService service;

    public SdkDnsLogListener(SdkHttpDnsService service) {
        this.service = service;
    }

    @Override
    public void onLog(String message) {
        if (Logging.isDebugLogging()) {
            Logging.d("httpdns", message);
        }
    }
}
