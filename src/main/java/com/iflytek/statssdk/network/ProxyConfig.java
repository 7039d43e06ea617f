/*
 * Holds the HTTP proxy that statistics requests go through, as immutable package-private fields
 * for the network code to read.
 */
package com.iflytek.statssdk.network;

/**
 * 统计请求的HTTP代理
 */
public final class ProxyConfig {

    final String host;
    final int port;
    /** 代理认证头（Proxy-Authorization），为null时不带 */
    final String authorization;

    public ProxyConfig(String host, int port, String authorization) {
        this.host = host;
        this.port = port;
        this.authorization = authorization;
    }
}
