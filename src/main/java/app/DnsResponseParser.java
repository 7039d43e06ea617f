package app;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a batch reply whose "dns" array holds one object per host.
 */
public final class DnsResponseParser implements ResponseParser<DnsRecord[]> {
    @Override
    public final DnsRecord[] parse(RequestInfo requestInfo, byte[] data) {
        return parse(data);
    }

    /**
     * Null for empty content; otherwise an array, empty when "dns" is absent. If parsing fails
     * midway, the records built before the failure are still returned.
     */
    public static DnsRecord[] parse(byte[] data) {
        DnsRecord[] dnsRecords = null;
        List arrayList = new ArrayList();
        try {
            String result = new String(data, "UTF-8");
            if (TextUtils.isEmpty(result)) {
                Logger2.warn("DNS reuslt is null!");
                return dnsRecords;
            } else {
                Logger2.debug("response content: " + result);
                JSONObject jSONObject = new JSONObject(result);
                if (jSONObject.has("dns")) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("dns");
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        DnsRecord dnsRecord = new DnsRecord();
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        // No queried name is known per entry, so the reply's host fills both
                        // fields.
                        dnsRecord.setHostName(optJSONObject.optString("host"));
                        dnsRecord.setHost(optJSONObject.optString("host"));
                        dnsRecord.setTtl(optJSONObject.optInt("ttl"));
                        dnsRecord.setOriginTtl(optJSONObject.optInt("origin_ttl"));
                        if (optJSONObject.has("ips")) {
                            JSONArray optJSONArray2 = optJSONObject.optJSONArray("ips");
                            int length2 = optJSONArray2.length();
                            String[] strArr = new String[length2];
                            for (int j = 0; j < length2; j++) {
                                strArr[j] = optJSONArray2.optString(j);
                            }
                            dnsRecord.setIps(strArr);
                        }
                        if (optJSONObject.has("distribution")) {
                            JSONArray optJSONArray3 = optJSONObject.optJSONArray("distribution");
                            int length3 = optJSONArray3.length();
                            String[] strArr2 = new String[length3];
                            for (int j = 0; j < length3; j++) {
                                strArr2[j] = optJSONArray3.optString(j);
                            }
                            dnsRecord.setDistribution(strArr2);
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
