package com.iflytek.inputmethod.depend.config.urladdress;

import android.text.TextUtils;

import app.FlyConfigs;

/**
 * Server addresses by key (see UrlAddressesConstants), kept in the "url_blc" channel of the config
 * store. The server sends new addresses (setUrlForServer); a key it never sent resolves under the
 * server root held by the setting "server_root" (default http://127.0.0.1:8080), so no address is
 * fixed in the code.
 */
public class UrlAddresses {

    public static final String CHANNEL = "url_blc";

    /**
     * The setting that holds the root under which unset keys resolve.
     */
    public static final String KEY_SERVER_ROOT = "server_root";

    static final String DEFAULT_SERVER_ROOT = "http://127.0.0.1:8080";

    /**
     * The address for the key, read from the store without waiting for the server.
     */
    public static String getUrlNonblocking(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String url = FlyConfigs.getString(CHANNEL, "url_" + key, null);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String root = FlyConfigs.getString(CHANNEL, KEY_SERVER_ROOT, DEFAULT_SERVER_ROOT);
        if (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        return root + "/" + key;
    }

    public static void setUrlForServer(String key, String url) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (KEY_SERVER_ROOT.equals(key)) {
            FlyConfigs.putString(CHANNEL, KEY_SERVER_ROOT, url);
            return;
        }
        FlyConfigs.putString(CHANNEL, "url_" + key, url);
    }
}
