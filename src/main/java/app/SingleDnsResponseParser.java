/*
 * Parses a single-host JSON response into one DnsRecord. The record is labelled with the host name
 * given at construction, not one read from the response. The ResponseParser entry point delegates
 * to the byte-array method, so both return the same record or null.
 */
package app;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingleDnsResponseParser implements ResponseParser {
    private String hostName;

    @Override
    public final Object parse(RequestInfo requestInfo, byte[] data) {
        return parse(data);
    }

    public SingleDnsResponseParser(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Returns null for empty or unparsable content. Missing fields default to "" or 0. A missing "distribution"
     * is set to null explicitly, while a missing "ips" leaves that setter uncalled.
     */
    public final DnsRecord parse(byte[] data) {
        // The record is created before decoding. On any exception it is discarded, so a partly
        // filled record is never returned.
        DnsRecord parsedRecord = new DnsRecord();
        try {
            String result = new String(data, "UTF-8");
            if (TextUtils.isEmpty(result)) {
                Logger2.warn("DNS reuslt is null!");
                return null;
            } else {
                Logger2.debug("response content: " + result);
                JSONObject jSONObject = new JSONObject(result);
                // hostName is the requested name and host is the response's host field, so the two
                // are set independently.
                parsedRecord.setHostName(this.hostName);
                parsedRecord.setHost(jSONObject.optString("host"));
                parsedRecord.setTtl(jSONObject.optInt("ttl"));
                parsedRecord.setOriginTtl(jSONObject.optInt("origin_ttl"));
                // Example: an ips array ["a","b"] gives a two-element array in response order.
                // optString turns non-string entries into their string form.
                if (jSONObject.has("ips")) {
                    JSONArray ipsArray = jSONObject.optJSONArray("ips");
                    int ipCount = ipsArray.length();
                    String[] ips = new String[ipCount];
                    for (int i = 0; i < ipCount; i++) {
                        ips[i] = ipsArray.optString(i);
                    }
                    parsedRecord.setIps(ips);
                }
                if (jSONObject.has("distribution")) {
                    JSONArray distributionArray = jSONObject.optJSONArray("distribution");
                    int distributionCount = distributionArray.length();
                    String[] distribution = new String[distributionCount];
                    for (int i = 0; i < distributionCount; i++) {
                        distribution[i] = distributionArray.optString(i);
                    }
                    parsedRecord.setDistribution(distribution);
                } else {
                    parsedRecord.setDistribution((String[]) null);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
        return parsedRecord;
    }
}
