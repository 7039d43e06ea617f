package app;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses one host's JSON reply; the record takes the queried name, not the reply's host field.
 */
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
     * Returns null for empty content. Missing fields default to "" or 0. A missing "distribution"
     * is set to null explicitly, while a missing "ips" leaves that setter uncalled.
     */
    public final DnsRecord parse(byte[] data) {
        DnsRecord dnsRecord = null;
        DnsRecord dnsRecord2 = new DnsRecord();
        try {
            String result = new String(data, "UTF-8");
            if (TextUtils.isEmpty(result)) {
                Logger2.warn("DNS reuslt is null!");
                return dnsRecord;
            } else {
                Logger2.debug("response content: " + result);
                JSONObject jSONObject = new JSONObject(result);
                dnsRecord2.setHostName(this.hostName);
                dnsRecord2.setHost(jSONObject.optString("host"));
                dnsRecord2.setTtl(jSONObject.optInt("ttl"));
                dnsRecord2.setOriginTtl(jSONObject.optInt("origin_ttl"));
                if (jSONObject.has("ips")) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("ips");
                    int length = optJSONArray.length();
                    String[] strArr = new String[length];
                    for (int i = 0; i < length; i++) {
                        strArr[i] = optJSONArray.optString(i);
                    }
                    dnsRecord2.setIps(strArr);
                }
                if (jSONObject.has("distribution")) {
                    JSONArray optJSONArray2 = jSONObject.optJSONArray("distribution");
                    int length2 = optJSONArray2.length();
                    String[] strArr2 = new String[length2];
                    for (int i = 0; i < length2; i++) {
                        strArr2[i] = optJSONArray2.optString(i);
                    }
                    dnsRecord2.setDistribution(strArr2);
                } else {
                    dnsRecord2.setDistribution((String[]) null);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
        dnsRecord = dnsRecord2;
        return dnsRecord;
    }
}
