package com.iflytek.common.lib.http.httpdns.constant;

public class HttpDnsConstants {
    public static final String DRIP_HTTP_DNS_TYPE = "driphttpdns";
    public static final String HTTPDNS_TAG = "httpdns";

    /*** 默认域名列表 */
    public static final String[] DEFAULT_HOST_LIST = {
        "host1.example",
        "host2.example"
    };

    /*** httpdns 途径*/
    public static final String HTTP_DNS_TYPE = "httpdns";

    /*** httpdns 服务器的公网地址*/
    public static final String HTTP_DNS_URL = "http://203.107.1.2/ACCOUNT_ID/d";

    /**
     * The resolver address requests go to (host=... is added). It comes from the setting
     * (system property) "iflytek.httpdns.url", or setServerUrl; never from HTTP_DNS_URL, so no
     * run reaches an outside server by default.
     */
    private static volatile String sServerUrl = System.getProperty("iflytek.httpdns.url",
            "http://127.0.0.1/ACCOUNT_ID/d");

    public static String getServerUrl() {
        return sServerUrl;
    }

    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    /*** httpdns 服务器的ip地址*/
    public static final String HTTP_DNS_IP = "203.107.1.2";

        /*** 服务器返回的 Json 串中 host 的 key */
    public static final String RESPONSE_HOST_TAG = "host";

    /*** 服务器返回的 Json 串中 ips 的 key */
    public static final String RESPONSE_IPS_TAG = "ips";

    /*** 服务器返回的 Json 串中 ttl 的 key */
    public static final String RESPONSE_TTL_TAG = "ttl";

    /*** 服务器返回的 Json 串中 origin_ttl 的 key */
    public static final String RESPONSE_ORIGIN_TTL_TAG = "origin_ttl";


    /*** 连接网络类型未知*/
    public static final int NETWORK_TYPE_UNKNOWN = -1;

    /*** 连接在 wifi 上*/
    public static final int NETWORK_TYPE_WIFI = 0;

    /*** 连接在移动网络上*/
    public static final int NETWORK_TYPE_MOBILE = 1;
}
