/*
 * Finds an IP for a URL's host. It strips the scheme, takes the text before the first slash as the
 * host, asks the data interface from AppEnvironment2 first, and falls back to a local DNS lookup
 * through InetAddress when that gives nothing. Returns null for a null URL or when both lookups
 * fail.
 */
package com.iflytek.statssdk.network;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.util.StatsLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class HttpUtil {

	static String resolveServerIp(String url) {
		long start = System.currentTimeMillis();
		String ipAddress = null;
		if (url != null) {
			String noHttpUrl = url;
			if (url.contains("http://")) {
				// replaceAll removes every occurrence in the string, not only the leading scheme.
				noHttpUrl = url.replaceAll("http://", "");
			}
			if (noHttpUrl != null && noHttpUrl.contains("https://")) {
				noHttpUrl = noHttpUrl.replaceAll("https://", "");
			}

			String[] array = null;
			if (null != noHttpUrl) {
				array = noHttpUrl.split("/");
			}
			if (array != null && array.length > 0) {
				String domainHost = array[0];
				IStatsDataInterface dataInterface = AppEnvironment2.getInstance().getDataInterface();
				if (dataInterface == null) {
					ipAddress = null;
				} else {
					ipAddress = dataInterface.getIpByHost(domainHost);
				}
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("HttpUtil",
							"host:" + domainHost + "  's ip with httpdns: " + ipAddress + "  cost:"
									+ (System.currentTimeMillis() - start));
				}

				// httpdns 无结果时使用本地DNS
				if (TextUtils.isEmpty(ipAddress)) {
					// An empty answer is turned into null so that only a real address or null is
					// returned.
					ipAddress = null;
					InetAddress ia = null;
					try {
						// A blocking lookup; an UnknownHostException leaves ipAddress null.
						ia = InetAddress.getByName(array[0]);
					} catch (UnknownHostException e) {
					}
					if (ia != null) {
						ipAddress = ia.getHostAddress();
					}
				}
			}
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("HttpUtil",
						"url:" + url + ", server ip:" + ipAddress + ", get server ip cost:"
								+ (System.currentTimeMillis() - start));
			}
		}
		return ipAddress;
	}

}
