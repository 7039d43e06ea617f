/*
 * Sends one POST for an HttpRequest over HttpURLConnection and returns the response body bytes, or
 * throws NetworkError. performRequest loops: each pass takes the request's current URL (the
 * original or the last redirect), swaps the host for an IP from HttpUtil.resolveServerIp while
 * sending the original host in a host header, and writes the body. It then returns on 200, records
 * a 301/302 Location and loops again, or fails. The listener is told each stage in order:
 * pre-execute, resolved, before-write, headers, and first byte, which readResponseBody fires while
 * draining the stream.
 */
package com.iflytek.statssdk.network;

import android.text.TextUtils;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

/**
 * HttpUrlConnection 请求
 *
 */
public final class BasicNetwork {

	/**
	 * Shared by every request; when set, each connection goes through an HTTP proxy at its host
	 * and port, with an optional Proxy-Authorization header.
	 */
	private static ProxyConfig proxyConfig;

	public static void setProxyConfig(ProxyConfig config) {
		proxyConfig = config;
	}

	public static byte[] performRequest(HttpRequest request) throws NetworkError {
		byte[] postBody = null;
		HttpURLConnection urlConnection = null;
		URL urlObject;
		DataOutputStream out = null;
		Map<String, String> responseHeaders = null;
		int responseCode;
		// Holds every URL tried so far, starting with the original; a redirect back to any of them
		// fails instead of looping.
		Set<String> visitedUrls = new HashSet<String>();
		visitedUrls.add(request.getOriginalUrl());

		/**
		 * 回调 onPreExecute
		 */
		RequestListener listener = request.getListener();
		if (listener != null) {
			listener.onPreExecute(request);
		}

		try {
			while (true) {
				// 将域名替换为解析出的ip
				String url = request.getUrl();
				String originalHost = null;
				// A null or empty ip leaves url unchanged and originalHost null, so no host header
				// is added below.
				String ip = HttpUtil.resolveServerIp(url);
				if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(url)) {
					originalHost = new URL(url).getHost();
					url = url.replaceFirst(originalHost, ip);
				}
				if (Logging.isDebugLogging()) {
					StatsLogger.debug("BasicNetwork", "post | real url: "
							+ url);
				}

				urlObject = new URL(url);
				/**
				 * 回调 onResolved
				 */
				if (request.getOriginalIp() == null) {
					request.setOriginalIp(HttpUtil.resolveServerIp(request.getOriginalUrl()));
					if (listener != null) {
						listener.onResolved(request);
					}
				}
				/**
				 * 对于重定向，记录重定向后域名解析到的ip
				 */
				if (request.getRedirectUrl() != null) {
					// Set once a lookup yields an IP; a later redirect changes redirectUrl but
					// keeps this first IP, while a null result is retried on the next pass.
					if (request.getRedirectIp() == null) {
						request.setRedirectIp(HttpUtil.resolveServerIp(request.getRedirectUrl()));
					}
				}
				
				if (proxyConfig == null) {
					urlConnection = (HttpURLConnection) urlObject.openConnection();
				} else {
					InetSocketAddress address = new InetSocketAddress(proxyConfig.host, proxyConfig.port);
					Proxy proxy = new Proxy(Proxy.Type.HTTP, address);
					urlConnection = (HttpURLConnection) urlObject.openConnection(proxy);
					if (proxyConfig.authorization != null) {
						urlConnection.setRequestProperty("Proxy-Authorization", proxyConfig.authorization);
					}
				}

				// Each pass opens a fresh connection with the same settings: 30 s to connect and
				// 60 s to read.
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setUseCaches(false);
				urlConnection.setRequestMethod("POST");
				if (!TextUtils.isEmpty(originalHost)) {
					urlConnection.addRequestProperty("host", originalHost);
				}
				// Content-Type
				urlConnection.addRequestProperty("Content-Type", "binary/octet-stream");
				// Timeout
				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(60000);
				postBody = request.getBody();
				
				// With a null body nothing is written and onBeforeWrite is not called.
				if (postBody != null) {
					StatsLogger.debug("BasicNetwork", "post | postBody.length = "
							+ postBody.length);
					out = new DataOutputStream(urlConnection.getOutputStream());
					/**
					 * 回调 onBeforeWrite
					 */
					if (listener != null) {
						listener.onBeforeWrite(request);
					}
					// 写数据
					out.write(postBody);
					// Closing here ends the body before getResponseCode is read; the finally block
					// closes it again quietly.
					out.close();
				}
				responseCode = urlConnection.getResponseCode();
				// Only the first value of each header is kept, and the null key that
				// HttpURLConnection uses for the status line is skipped.
				responseHeaders = new HashMap<String, String>();
				for (Map.Entry<String, List<String>> entry : urlConnection.getHeaderFields()
						.entrySet()) {
					if (entry.getKey() != null && !entry.getValue().isEmpty()) {
						responseHeaders.put(entry.getKey(), entry.getValue().get(0));
					}
				}

				if (HttpURLConnection.HTTP_OK == responseCode) {
					/**
					 * 回调 onHeaders
					 */
					if (listener != null) {
						listener.onHeaders(request, responseHeaders.get("Content-Type"));
					}
					byte[] data = readResponseBody(request, urlConnection.getInputStream());
					// A 200 with an empty body is reported as error 801703, type 3.
					if (data == null || data.length <= 0) {
						throw new NetworkError(801703, 3,
								"get bytes from response is empty");
					}
					return data;
				} else if (HttpURLConnection.HTTP_MOVED_PERM == responseCode
						|| HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
					//发生重定向，记录重定向的地址，继续发起请求
					String newUrl = urlConnection.getHeaderField("Location");
					if (Logging.isDebugLogging()) {
						StatsLogger.info("BasicNetwork", request.getOriginalUrl() + " redirect to " + newUrl);
					}
					// add returns false for a repeat, so A to B to A fails on the second A with
					// 801702, type 2.
					if (TextUtils.isEmpty(newUrl) || !visitedUrls.add(newUrl)) {
						throw new NetworkError(801702, 2, "http status code:"
								+ responseCode);
					}
					request.setRedirectUrl(newUrl);
					// Releases this connection before looping; the next pass calls getUrl, which
					// now returns newUrl.
					urlConnection.disconnect();
				} else {
					// Any other status, including 303 and 307, fails with 801702, type 2, and the
					// code in the message.
					throw new NetworkError(801702, 2, "http status code:"
							+ responseCode);
				}
			}
		} catch (NetworkError e) {
			// Rethrown unchanged so its code and type survive; any other throwable is wrapped with
			// the default code 801702, type 1.
			throw e;
		} catch (Throwable e) {
			if (Logging.isDebugLogging()) {
				StatsLogger.debug("BasicNetwork", "post error", e);
			}
			throw new NetworkError(e);
		} finally {
			// Runs on every exit; only the last connection opened is disconnected here, since
			// earlier ones were released before each redirect.
			IOUtils.closeQuietly(out);
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
	
	/**
	 * Copies the stream into memory in 1 KB chunks; returns an empty array if the stream ends at
	 * once.
	 */
	private static byte[] readResponseBody(HttpRequest request, InputStream in) throws IOException  {
		ByteArrayOutputStream outx = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int num;
		try {
			while (-1 != (num = in.read(buf))) {
				// started lives on the request and is never reset, so onFirstByte fires at most
				// once, on the first chunk read.
				if (!request.isStarted()) {
					request.markStarted();
					RequestListener listener = request.getListener();
					if (listener != null) {
						listener.onFirstByte(request);
					}
				}
				outx.write(buf, 0, num);
			}
		} finally {
			// Both streams are closed even when a read throws; that IOException then reaches
			// performRequest and is wrapped as NetworkError.
			IOUtils.closeQuietly(outx);
			IOUtils.closeQuietly(in);
		}
		return outx.toByteArray();
	}
	
}
