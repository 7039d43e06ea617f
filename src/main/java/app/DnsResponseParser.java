/*
 * Parses a JSON body whose dns array holds objects with host, ttl, origin_ttl, ips and
 * distribution, building one DnsRecord per element. The instance method delegates to the static
 * one. An empty body returns null. Otherwise the result is an array that may be empty, because
 * errors are logged and the records built so far are kept.
 */
package app;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsResponseParser implements ResponseParser<DnsRecord[]> {
    @Override
    public final DnsRecord[] parse(RequestInfo requestInfo, byte[] data) {
        return parse(data);
    }

    public static DnsRecord[] parse(byte[] data) {
        DnsRecord[] dnsRecords = null;
        List arrayList = new ArrayList();
        try {
            // The bytes are decoded as UTF-8. An empty body returns null rather than an empty
            // array.
            String result = new String(data, "UTF-8");
            if (TextUtils.isEmpty(result)) {
                Logger2.warn("DNS reuslt is null!");
                return dnsRecords;
            } else {
                Logger2.debug("response content: " + result);
                JSONObject jSONObject = new JSONObject(result);
                // Without a dns key the result is an empty array. If, say, the third element is
                // not an object, optString throws, the catch logs the error, and the first two
                // records are returned.
                if (jSONObject.has("dns")) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("dns");
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        DnsRecord dnsRecord = new DnsRecord();
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        // Both hostName and host come from the response's host field.
                        // SingleDnsResponseParser differs here: it sets hostName from the
                        // requested name.
                        dnsRecord.setHostName(optJSONObject.optString("host"));
                        dnsRecord.setHost(optJSONObject.optString("host"));
                        // optInt yields 0 when ttl or origin_ttl is missing or not numeric.
                        dnsRecord.setTtl(optJSONObject.optInt("ttl"));
                        dnsRecord.setOriginTtl(optJSONObject.optInt("origin_ttl"));
                        // An absent ips leaves the setter uncalled, while an absent distribution
                        // is set to null explicitly below.
                        if (optJSONObject.has("ips")) {
                            JSONArray ipsArray = optJSONObject.optJSONArray("ips");
                            int ipCount = ipsArray.length();
                            String[] ips = new String[ipCount];
                            for (int j = 0; j < ipCount; j++) {
                                ips[j] = ipsArray.optString(j);
                            }
                            dnsRecord.setIps(ips);
                        }
                        if (optJSONObject.has("distribution")) {
                            JSONArray distributionArray = optJSONObject.optJSONArray("distribution");
                            int distributionCount = distributionArray.length();
                            String[] distribution = new String[distributionCount];
                            for (int j = 0; j < distributionCount; j++) {
                                distribution[j] = distributionArray.optString(j);
                            }
                            dnsRecord.setDistribution(distribution);
                        } else {
                            dnsRecord.setDistribution((String[]) null);
                        }
                        arrayList.add(dnsRecord);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return (DnsRecord[]) arrayList.toArray(new DnsRecord[arrayList.size()]);
    }
}
