/*
 * Builds Callables that fetch HTTP-DNS answers over HttpURLConnection, parse them and put every
 * parsed record into LocalDnsCache. The URL is built when the task is created, so a null argument,
 * a missing host or a missing app key gives a null task rather than one that fails later. The
 * network request runs only when call is invoked, on the caller's thread. Progress messages go to
 * the config's log listener when one is set.
 */
package app;

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Makes the tasks that ask the HTTP-DNS server (its address from the setting in
 * HttpDnsConstants) for one host ("?host=a") or several ("?host=a,b"). Answers are cached.
 */
public final class ResolveTaskFactory {

    /**
     * All members are static, so the constructor only blocks instantiation.
     */
    private ResolveTaskFactory() {
    }

    static String buildUrl(AppConfig2 config, String hosts) {
        String query;
        try {
            // build throws IllegalArgumentException when the host or the app key is missing. The
            // message is logged and the URL becomes null, which the task factories turn into a
            // null task.
            query = new RequestConfigBuilder().setHost(hosts).setAppId(config.getAppKey()).build().toQueryString();
        } catch (IllegalArgumentException e) {
            Logger2.warn(e.getMessage());
            return null;
        }
        return HttpDnsConstants.getServerUrl() + "?" + query;
    }

    static byte[] fetch(AppConfig2 config, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            int status = conn.getResponseCode();
            // Any status other than 200 becomes an IOException, which passes out of call to
            // whoever runs the task.
            if (status != 200) {
                throw new IOException("httpdns status " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // The whole body is read into memory in 1 KB chunks. The connection is disconnected in
            // finally, even when the status check or a read throws.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static void log(AppConfig2 config, String message) {
        if (config.getLogListener() != null) {
            config.getLogListener().onLog(message);
        }
    }

    /** A task giving the record of one host; null when no request can be made. */
    public static Callable<DnsRecord> createTask(final AppConfig2 config, final String host) {
        if (config == null || host == null) {
            return null;
        }
        final String url = buildUrl(config, host);
        if (url == null) {
            return null;
        }
        return new Callable<DnsRecord>() {
            @Override
            public DnsRecord call() throws Exception {
                log(config, "resolve " + host);
                byte[] data = fetch(config, url);
                // The single-host parser is given the host name, and its record is cached before
                // it is returned.
                DnsRecord record = new SingleDnsResponseParser(host).parse(data);
                LocalDnsCache.put(record);
                log(config, "resolved " + record);
                return record;
            }
        };
    }

    /** A task giving the records of several hosts ("a,b"); null when no request can be made. */
    public static Callable<DnsRecord[]> createBatchTask(final AppConfig2 config, final String hosts) {
        if (config == null || hosts == null) {
            return null;
        }
        final String url = buildUrl(config, hosts);
        if (url == null) {
            return null;
        }
        return new Callable<DnsRecord[]>() {
            @Override
            public DnsRecord[] call() throws Exception {
                log(config, "resolve " + hosts);
                DnsRecord[] records = new DnsResponseParser().parse(new RequestInfo(url, hosts), fetch(config, url));
                // A null result from the batch parser is returned as it is, and nothing is cached.
                if (records != null) {
                    for (DnsRecord record : records) {
                        LocalDnsCache.put(record);
                    }
                }
                return records;
            }
        };
    }
}
