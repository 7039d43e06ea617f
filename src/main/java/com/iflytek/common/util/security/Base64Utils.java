package com.iflytek.common.util.security;

public final class Base64Utils {
}
