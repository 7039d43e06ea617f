package com.iflytek.inputmethod.depend.httpdns;

public final class HttpDnsHelper {
}
