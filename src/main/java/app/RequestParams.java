/*
 * Builds request query parameters from a RequestConfigBuilder and NetworkState. host and appid are
 * required; uid, optional ip, APN type, spType and any extra parameters are then added, skipping
 * empty values. toQueryString joins them as key=value pairs separated by &.
 */
package app;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class RequestParams {
    private String appId;
    private String apnType;
    private String host;
    private String ip;
    private ConcurrentMap<String, String> params;
    private String spType;
    private String uid;

    /**
     * The byte argument is ignored. This constructor only makes the private one reachable within
     * the package.
     */
    RequestParams(RequestConfigBuilder requestConfigBuilder, byte b) throws IllegalArgumentException {
        this(requestConfigBuilder);
    }

    private RequestParams(RequestConfigBuilder requestConfigBuilder) throws IllegalArgumentException {
        this.host = requestConfigBuilder.host;
        this.appId = requestConfigBuilder.appId;
        // Throws IllegalArgumentException when host or appid is null or empty. No other field is
        // required.
        if (TextUtils.isEmpty(this.host) || TextUtils.isEmpty(this.appId)) {
            throw new IllegalArgumentException("host and appid can't be empty!");
        }
        this.uid = requestConfigBuilder.uid;
        if (AppConfig2.getInstance().isIpEnabled()) {
            this.ip = NetworkState.getIp();
        }
        this.apnType = NetworkState.getApnType(AppConfig2.getInstance().getContext());
        // getSpType must return a non-null value here, because toString is called on its result.
        this.spType = NetworkState.getSpType(AppConfig2.getInstance().getContext()).toString();
        this.params = new ConcurrentHashMap<>();
        addParam("host", this.host);
        addParam("appid", this.appId);
        if (AppConfig2.getInstance().isIpEnabled()) {
            addParam("ip", this.ip);
        }
        addParam("uid", this.uid);
        addParam("ap", this.apnType);
        addParam("sp", this.spType);
        // Extra parameters are added last, so one with a key such as host overrides the value set
        // above.
        Map<String, String> extraParams = NetworkState.getExtraParams();
        if (extraParams != null && !extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    public final String toQueryString() {
        // ConcurrentHashMap has no fixed order, so the pair order can vary. Keys and values are
        // appended as stored. Example: host=a and appid=b give "host=a&appid=b" or
        // "appid=b&host=a".
        Iterator<Map.Entry<String, String>> it = this.params.entrySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String query = stringBuilder.toString();
        // Removes the trailing &. The map is never empty here, because host and appid are always
        // added.
        if (query.endsWith("&")) {
            return query.substring(0, query.length() - 1);
        }
        return query;
    }

    private void addParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            this.params.put(key, value);
        }
    }
}
